// Stand-in for the location SDK (not served by any registry): a location fix.
package com.baidu.location;

public class BDLocation {
	private final String city;
	private final String address;
	private final String province;
	private final double longitude;
	private final double latitude;

	BDLocation(String city, String address, String province, double longitude, double latitude) {
		this.city = city;
		this.address = address;
		this.province = province;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}

	public String f() {
		return address;
	}

	public String g() {
		return province;
	}

	public String h() {
		return city;
	}
}
