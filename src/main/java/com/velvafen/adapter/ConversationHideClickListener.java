/*
 * Hide button handler: closes open rows, marks the contact's messages hidden, then asks
 * ActivityMessage to reload; the adapter's context must be that activity for the cast to succeed.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.activity.ActivityMessage;

class ConversationHideClickListener implements View.OnClickListener {

	private final String jid;
	final ConversationCursorAdapter adapter;

	ConversationHideClickListener(ConversationCursorAdapter adapter, String jid) {
		this.adapter = adapter;
		this.jid = jid;
	}

	@Override
	public void onClick(View v) {
		adapter.closeAllItems();
		adapter.hideMessages(jid);
		((ActivityMessage)adapter.context).reloadConversations();
	}

}
