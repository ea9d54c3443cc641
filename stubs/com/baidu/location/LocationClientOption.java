package com.baidu.location;

// Stand-in for the location SDK.
public class LocationClientOption {
	boolean address;

	public void setIsNeedAddress(boolean address) {
		this.address = address;
	}
}
