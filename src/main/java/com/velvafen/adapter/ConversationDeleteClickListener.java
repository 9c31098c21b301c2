/*
 * Delete button handler: closes any open swipe rows, then removes all of this contact's stored
 * messages for the adapter's account.
 */
package com.velvafen.adapter;

import android.view.View;

class ConversationDeleteClickListener implements View.OnClickListener {

	private final String jid;
	final ConversationCursorAdapter adapter;

	ConversationDeleteClickListener(ConversationCursorAdapter adapter, String jid) {
		this.adapter = adapter;
		this.jid = jid;
	}

	@Override
	public void onClick(View v) {
		adapter.closeAllItems();
		adapter.deleteByJid(jid);
	}

}
