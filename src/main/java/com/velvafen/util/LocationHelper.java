package com.velvafen.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velvafen.app.MyApplication;

/**
 * Asks the app's location client for one fix when made; the getters give the last fix the app
 * received (0 before the first one).
 */
public class LocationHelper implements BDLocationListener {

	private static double latitude;
	private static double longitude;
	private static boolean located;

	private final LocationClient client;

	public LocationHelper(Context context) {
		client = MyApplication.getInstance().getLocationClient();
		client.registerLocationListener(this);
		client.start();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** True once a fix has arrived. */
	public boolean isLocated() {
		return located;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			located = true;
		}
		client.unRegisterLocationListener(this);
		client.stop();
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
