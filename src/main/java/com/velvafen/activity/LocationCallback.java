/*
 * Takes a single location fix for ActivityNearByPulish. The first result's latitude and longitude
 * are stored on the activity, then the listener unregisters itself and stops the client.
 */
package com.velvafen.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class LocationCallback implements BDLocationListener {
    final ActivityNearByPulish activity;

    private final LocationClient client;

    LocationCallback(ActivityNearByPulish activityNearByPulish, LocationClient client) {
        activity = activityNearByPulish;
        this.client = client;
    }

    public void onReceiveLocation(BDLocation location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // Unregistering and stopping here means later fixes are not delivered to this listener.
        this.client.unRegisterLocationListener(this);
        this.client.stop();
    }

    public void onReceivePoi(BDLocation location) {
    }
}
