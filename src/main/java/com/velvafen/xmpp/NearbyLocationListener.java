/*
 * Takes one location fix, then unregisters itself and stops the client so it acts only once. It
 * reports the coordinates, as strings, with a list request chosen by requestType: 0 friends, 1
 * attention, 2 fans, and 3 all three at once. Each report carries the list index 0 to 2 and the
 * original requestType. Any other requestType only stops the client.
 */
package com.velvafen.xmpp;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class NearbyLocationListener implements BDLocationListener {

	final XmppManager connection;

	private final LocationClient locationClient;
	private final int requestType;

	NearbyLocationListener(XmppManager connection, LocationClient locationClient,
			int requestType) {
		this.connection = connection;
		this.locationClient = locationClient;
		this.requestType = requestType;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		String latitude = bdLocation.getLatitude() + "";
		String longitude = bdLocation.getLongitude() + "";
		// Detaching before stopping keeps a later fix from sending the reports a second time.
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
		if (requestType == 0) {
			connection.reportLocation(latitude, longitude, "getFriendList.shtml", 0, requestType);
		} else if (requestType == 1) {
			connection.reportLocation(latitude, longitude, "getAttentionList.shtml", 1, requestType);
		} else if (requestType ==2) {
			connection.reportLocation(latitude, longitude, "getFansList.shtml", 2, requestType);
		} else if (requestType == 3){
			connection.reportLocation(latitude, longitude, "getFriendList.shtml", 0, requestType);
			connection.reportLocation(latitude, longitude, "getAttentionList.shtml", 1, requestType);
			connection.reportLocation(latitude, longitude, "getFansList.shtml", 2, requestType);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
