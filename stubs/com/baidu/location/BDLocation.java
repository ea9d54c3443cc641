package com.baidu.location;

// Stand-in for the location SDK.
public class BDLocation {
	private String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
