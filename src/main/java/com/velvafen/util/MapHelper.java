/*
 * Finds which of three navigation apps are installed, sets the in-app map to a fixed zoom without
 * zoom buttons, and builds a driving-route intent for each app from two LatLng points and a
 * destination name. Each builder pins its intent to the matching package in MAP_APPS.
 */
package com.velvafen.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Map view setup and route intents for the installed navigation apps. */
public class MapHelper {

	private static final String[] MAP_APPS = { "com.baidu.BaiduMap", "com.autonavi.minimap",
			"com.google.android.apps.maps" };

	/** Packages of the installed navigation apps, in the order Baidu, Gaode, Google. */
	public static List<String> getAppPackages(Context context) {
		List<String> list = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		// getPackageInfo throws NameNotFoundException for a missing package, so only installed
		// apps reach the list, still in MAP_APPS order.
		for (String pkg : MAP_APPS) {
			try {
				pm.getPackageInfo(pkg, 0);
				list.add(pkg);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return list;
	}

	public static void initMapView(MapView mapView) {
		mapView.showZoomControls(false);
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
	}

	public static Intent buildBaiduIntent(LatLng from, LatLng to, String address) {
		// The address goes through Uri.encode so characters such as & or | in it cannot split the
		// query.
		return mapIntent("baidumap://map/direction?origin=" + from.latitude + "," + from.longitude
				+ "&destination=latlng:" + to.latitude + "," + to.longitude + "|name:" + Uri.encode(address)
				+ "&mode=driving", MAP_APPS[0]);
	}

	public static Intent buildGaodeIntent(LatLng from, LatLng to, String address) {
		return mapIntent("androidamap://route?sourceApplication=velvafen&slat=" + from.latitude + "&slon="
				+ from.longitude + "&dlat=" + to.latitude + "&dlon=" + to.longitude + "&dname="
				+ Uri.encode(address) + "&dev=0&t=2", MAP_APPS[1]);
	}

	public static Intent buildGoogleIntent(LatLng from, LatLng to, String address) {
		// The destination name follows the coordinates in parentheses, inside the daddr value.
		return mapIntent("http://maps.google.com/maps?saddr=" + from.latitude + "," + from.longitude
				+ "&daddr=" + to.latitude + "," + to.longitude + "(" + Uri.encode(address) + ")", MAP_APPS[2]);
	}

	private static Intent mapIntent(String uri, String pkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// setPackage sends the intent only to that app, so starting it for an app that is not
		// installed fails; callers should offer only packages from getAppPackages.
		intent.setPackage(pkg);
		return intent;
	}
}
