/*
 * Handles the pong-timeout broadcast. It logs the unanswered ping id, reports the connection
 * failed with reason "pong timeout", and then unregisters the connection's callbacks.
 */
package com.velvafen.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvafen.util.LogUtils;

class PingTimeoutReceiver extends BroadcastReceiver {

	final XmppManager connection;

	PingTimeoutReceiver(XmppManager connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.logDebug("Ping: timeout for " + connection.pendingPingId);
		connection.service.connectionFailed("pong timeout");
		connection.unregisterCallbacks();
	}
}
