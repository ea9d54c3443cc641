package com.baidu.location;

import android.content.Context;

import java.util.*;

// Stand-in for the location SDK (no device here): a() finds the city of the system property location.city.
public class LocationClient {
	private LocationClientOption option;
	private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public void a() {
		BDLocation location = new BDLocation(option.address ? System.getProperty("location.city") : null);
		for (BDAbstractLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
