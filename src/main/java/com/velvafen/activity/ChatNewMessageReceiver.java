/*
 * Adds incoming messages to the newer chat screen. A RECEIVENEWMSG broadcast whose message comes
 * from the current friend is appended to messages, counted in appendedCount and shown.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvafen.model.XmppMessageNew;

class ChatNewMessageReceiver extends BroadcastReceiver {

	final ActivityChatNew activity;

	ChatNewMessageReceiver(ActivityChatNew activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("RECEIVENEWMSG")) {
			XmppMessageNew msg = (XmppMessageNew) intent.getSerializableExtra("Msg");
			if (msg != null && msg.getJid().equals(activity.friend.getUserName())) {
				activity.messages.add(msg);
				activity.messageAdapter.notifyDataSetChanged();

				activity.appendedCount++;

				// Autoscrolls only when the reader is near the bottom. With a count of 20, a last
				// visible position of 18 or 17 jumps to the new last row; a reader scrolled higher
				// stays put.
				if (activity.msgListView.getLastVisiblePosition() == activity.msgListView.getCount() - 2 || activity.msgListView.getLastVisiblePosition() == activity.msgListView.getCount() - 3) {
					activity.msgListView.setSelection(activity.messageAdapter.getCount() - 1);
				}
			}
		}
	}

}
