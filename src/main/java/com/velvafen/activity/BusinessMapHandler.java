/*
 * Centres the business detail map on the business whenever a message arrives. Any message,
 * whatever its what or data, animates the map to the business's latitude and longitude and puts a
 * marker there.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.velvafen.R;

class BusinessMapHandler extends Handler{

	final ActivityBusinessDetail activity;

	BusinessMapHandler(ActivityBusinessDetail activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		LatLng ggpoint = new LatLng(activity.business.getLat(),activity.business.getLng());
		activity.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ggpoint));
		MarkerOptions option = new MarkerOptions()
        .position(ggpoint)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gcoding));
		// Each handled message adds one more marker overlay at that point.
		activity.mapView.getMap().addOverlay(option);
	}

}
