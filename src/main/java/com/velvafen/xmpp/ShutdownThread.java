/*
 * Disconnects the XMPP connection on a separate thread and logs start and finish, so the caller
 * does not wait for the disconnect.
 */
package com.velvafen.xmpp;

import com.velvafen.util.LogUtils;

class ShutdownThread extends Thread {
	final XmppManager connection;

	ShutdownThread(XmppManager connection) {
		this.connection = connection;
	}

	public void run() {
		LogUtils.logDebug("shutDown thread started");
		connection.connection.disconnect();
		LogUtils.logDebug("shutDown thread finished");
	}
}
