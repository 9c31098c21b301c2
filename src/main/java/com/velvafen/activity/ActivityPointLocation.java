/*
 * Lets the user pick a point on a Baidu map and returns the point under the map centre, plus its
 * reverse-geocoded address, to the caller as an activity result. initData creates the geocoder and
 * starts a location request in bd09ll coordinates, and initListener then registers this activity
 * for map movement and geocoder results, relying on the geoCoder built in initData. The first
 * device fix stops the client and pans the map there, but only while no address is known yet.
 * Every finished pan or zoom reverse-geocodes the new centre into address and its label, and
 * button 0 packs address, latitude and longitude into the result intent.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velvafen.R;
import com.velvafen.logic.TitleActivity;
import com.velvafen.util.MapHelper;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityPointLocation extends TitleActivity
		implements BDLocationListener, OnMapStatusChangeListener,
		OnGetGeoCoderResultListener {

	@ViewInject(id = R.id.mapview)
	private MapView mapView;

	private GeoCoder geoCoder;
	private LocationClient locationClient;

	@ViewInject(id = R.id.textview_address)
	private TextView addressView;
	/**
	 * Last address shown to the user. It stays null until a reverse geocode or POI result arrives,
	 * and while it is empty a device fix may still move the map.
	 */
	private String address;

	@Override
	protected void initData() {
		super.initData();

		geoCoder = GeoCoder.newInstance();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for latitude and longitude in the same coordinate system the Baidu map uses,
		// so the fix can be fed straight into a LatLng for the camera.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		// The request is asynchronous; fixes come back through onReceiveLocation and onReceivePoi.
		locationClient.start();
	}

	@Override
	protected void initListener() {
		super.initListener();

		mapView.getMap().setOnMapStatusChangeListener(this);
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void initView() {
		super.initView();

		setRightText(getString(R.string.ok_upper));
		showBackButton();
		setButtons(new String[] { getString(R.string.zoom_to_position) });

		MapHelper.initMapView(mapView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_point_location);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed and the client stopped before the map view is destroyed, so no
		// late fix tries to animate a destroyed map.
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed geocode keeps the previous address, so the label never blanks out on a
		// lookup error.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		address = result.getAddress();
		addressView.setText(address);
	}

	@Override
	public void onImageButtonClick(int btnType, View v) {
		super.onImageButtonClick(btnType, v);

		switch (btnType) {
		// Only button type 0 is acted on. address can still be null here if no geocode or POI
		// result came in, and the extra then carries null.
		case 0:
			Intent intent = new Intent();
			intent.putExtra("resultintentkey_string_address", address);
			// The point under the map's centre is the one picked.
			LatLng point = mapView.getMap().getMapStatus().target;
			intent.putExtra("resultintentkey_double_lat", point.latitude);
			intent.putExtra("resultintentkey_double_lng", point.longitude);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// Runs once per finished gesture rather than on every frame of onMapStatusChange; the
		// result arrives in onGetReverseGeoCodeResult.
		geoCoder.reverseGeoCode(
				new ReverseGeoCodeOption().location(mapStatus.target));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping on the first callback keeps this to a single fix instead of a stream of
		// updates.
		locationClient.stop();
		// Only GPS, network, offline and cache results count as a usable fix; any other type, such
		// as an error code, leaves the map where it is.
		if (location == null
				|| (location.getLocType() != BDLocation.TypeGpsLocation
						&& location.getLocType() != BDLocation.TypeNetWorkLocation
						&& location.getLocType() != BDLocation.TypeOffLineLocation
						&& location.getLocType() != BDLocation.TypeCacheLocation)) {
			return;
		}
		// Once an address is known, the map has already been placed, so a late fix must not pull
		// the camera away from the user's choice.
		if (TextUtils.isEmpty(address)) {
			mapView.getMap().animateMapStatus(
					MapStatusUpdateFactory.newLatLng(new LatLng(location
							.getLatitude(), location.getLongitude())));
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		// The POI address only fills an empty label; an address from reverse geocoding is never
		// overwritten here.
		if (TextUtils.isEmpty(address)) {
			address = location.getAddrStr();
			addressView.setText(address);
		}
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
