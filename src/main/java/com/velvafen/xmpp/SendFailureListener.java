/*
 * Handles message packets reported as not sent. It logs the body and packet id, writing "null"
 * when the id is missing, and sets that message's read status to 0. Non-message packets are
 * ignored, and any exception is logged.
 */
package com.velvafen.xmpp;

import android.util.Log;

import com.velvafen.util.LogUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class SendFailureListener implements PacketListener {
	final XmppManager connection;

	SendFailureListener(XmppManager connection) {
		this.connection = connection;
	}

	public void processPacket(Packet packet) {
		try {
			if (packet instanceof Message) {
				Message message = (Message) packet;
				String body = message.getBody();
				Log.d("SmackableImp1",
						"message "
								+ body
								+ " could not be sent (ID:"
								+ (message.getPacketID() == null ? "null"
										: message.getPacketID()) + ")");
				connection.updateReadStatus(message.getPacketID(), 0);
			}
		} catch (Exception e) {
			LogUtils.logError("failed to process packet:");
			e.printStackTrace();
		}
	}
}
