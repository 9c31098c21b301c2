// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one position fix (latitude,
// longitude, and with address type "all" an address text made from the coordinates).
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61, TypeCacheLocation = 65, TypeOffLineLocation = 66,
			TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	public BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The stand-in's fixes are all satellite fixes. */
	public int getLocType() {
		return TypeGpsLocation;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
