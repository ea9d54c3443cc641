package com.baidu.location;

import android.content.Context;

// Stand-in for the location SDK (no device): the city is location.city.
public class LocationClient {
	private LocationClientOption option;
	private BDAbstractLocationListener listener;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		this.listener = listener;
	}

	public void stop() {
		listener = null;
	}

	/**
	 * Replies at once from location.city; Baidu's SDK locates asynchronously.
	 */
	public void start() {
		listener.onReceiveLocation(new BDLocation(option.address ? System.getProperty("location.city") : null));
	}
}
