/*
 * Unhide button handler: it closes all open rows, then unhides every message from the captured
 * message's jid through the adapter.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.XmppMessageNew;

class UnhideClickListener implements View.OnClickListener
{

	final HideMessageAdapter adapter;

	private final XmppMessageNew message;

	UnhideClickListener(HideMessageAdapter adapter, XmppMessageNew message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v)
	{

		adapter.closeAllItems();
		adapter.unhideMessage(message.getJid());
	}

}
