// Stand-in for the location SDK (its service cannot be reached here): a location fix.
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

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return address;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
