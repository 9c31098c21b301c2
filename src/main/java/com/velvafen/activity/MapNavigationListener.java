/*
 * Starts navigation to the business in the chosen map app. The picked index selects a package name
 * from photoUrls. That name chooses which MapHelper builder receives the current location, the
 * business coordinates and its address, and the intent is opened through the activity. A package
 * other than the three checked opens nothing.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.velvafen.dialog.ItemClickListener;
import com.velvafen.util.MapHelper;

class MapNavigationListener implements ItemClickListener {
	final ActivityBusinessDetail activity;

	MapNavigationListener(ActivityBusinessDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Dialog dialog, int which) {
		dialog.dismiss();

		// which must be a valid index into photoUrls, which here holds app package names.
		String packUrlString = activity.photoUrls.get(which); // 去导航的app
		String startString;

		LatLng curL = new LatLng(activity.locationHelper.getLatitude(),
				activity.locationHelper.getLongitude()); // 当前位置的经纬度

		LatLng midL = new LatLng(activity.business.getLat(),
				activity.business.getLng()); // item项的坐标

		startString = activity.business.getBusinessAddress();

		if (packUrlString.equals("com.baidu.BaiduMap")) { // 百度
			Intent intent_baidu = MapHelper.buildBaiduIntent(curL, midL, startString);
			activity.openActivityWithIntent(intent_baidu);
		} else if (packUrlString.equals("com.autonavi.minimap")) { // 高德
			Intent intent_gaode = MapHelper.buildGaodeIntent(curL, midL, startString);
			activity.openActivityWithIntent(intent_gaode);
		} else if (packUrlString.equals("com.google.android.apps.maps")) { // 谷歌
			Intent intent_google = MapHelper.buildGoogleIntent(curL, midL, startString);
			activity.openActivityWithIntent(intent_google);
		}
	}
}
