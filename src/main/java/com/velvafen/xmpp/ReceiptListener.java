/*
 * Handles XMPP delivery receipts. For each acknowledged message id it logs and sets that message's
 * read status to 2, whereas SendFailureListener sets 0.
 */
package com.velvafen.xmpp;

import com.velvafen.util.LogUtils;

import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

class ReceiptListener implements DeliveryReceiptManager.ReceiptReceivedListener {
	final XmppManager connection;

	ReceiptListener(XmppManager connection) {
		this.connection = connection;
	}

	public void onReceiptReceived(String fromid, String toid, String msgid) {
		LogUtils.logInfoDetailed(XmppManager.class,
				"got delivery receipt for " + msgid);
		connection.updateReadStatus(msgid, 2);
	}
}
