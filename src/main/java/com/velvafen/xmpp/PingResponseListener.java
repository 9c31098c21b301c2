/*
 * Checks each packet against the ping still awaited. On a match it logs latency, clears
 * pendingPingId and cancels the pong-timeout alarm. Any other packet is ignored.
 */
package com.velvafen.xmpp;

import android.app.AlarmManager;
import android.content.Context;

import com.velvafen.util.LogUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class PingResponseListener implements PacketListener {

	final XmppManager connection;

	PingResponseListener(XmppManager connection) {
		this.connection = connection;
	}

	public void processPacket(Packet packet) {
		if (packet == null)
			return;
		if (!packet.getPacketID().equals(connection.pendingPingId))
			return;

		// Example: a ping sent at 10000 ms and answered at 10250 ms is logged as 0.250s.
		double latency = (System.currentTimeMillis() - connection.lastPingTime);
		LogUtils.logInfo(String.format("Ping: server latency %1.3fs",
				latency / 1000.0));
		// Once cleared, a duplicate reply fails the id check above.
		connection.pendingPingId = null;

		AlarmManager am = (AlarmManager) connection.service
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(connection.pongTimeoutIntent);
	}
}
