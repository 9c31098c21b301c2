/*
 * On each ping alarm, if the XMPP session is authenticated and the service is flagged connected,
 * it uploads the service's last location and then sends a ping. Otherwise it only logs.
 */
package com.velvafen.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvafen.util.LogUtils;

class PingAlarmReceiver extends BroadcastReceiver {
	final XmppManager connection;

	PingAlarmReceiver(XmppManager connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (connection.connection.isAuthenticated() && connection.service.connected) {
			if (connection.service != null) {
				connection.uploadPosition(connection.service.location.getLatitude(),
						connection.service.location.getLongitude());
			}
			connection.sendPing();
		} else {
			LogUtils.logDebug("Ping: alarm received, but not connected to server.");
		}
	}
}
