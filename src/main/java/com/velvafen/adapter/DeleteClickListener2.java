package com.velvafen.adapter;

import android.view.View;

/**
 * Closes open rows, then deletes the whole conversation for this jid.
 */
class DeleteClickListener2 implements View.OnClickListener {

	private final String jid;
	final MessageListAdapter2 adapter;

	DeleteClickListener2(MessageListAdapter2 adapter, String jid) {
		this.adapter = adapter;
		this.jid = jid;
	}

	@Override
	public void onClick(View v) {
		adapter.closeAllItems();
		adapter.deleteByJid(jid);
	}

}
