package com.baidu.location;

// Stand-in for the location SDK.
public class LocationClientOption {
	boolean address;

	public void a(boolean address) {
		this.address = address;
	}
}
