/*
 * Handles a row's hide button. It closes open swipe rows, then marks that conversation's messages
 * hidden for the current user instead of deleting them.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.XmppMessageNew;

class HideClickListener implements View.OnClickListener {

    HideClickListener(MessageListAdapter adapter, XmppMessageNew message) {
        this.adapter = adapter;
        this.message = message;
    }

    final MessageListAdapter adapter;
    private final XmppMessageNew message;

    @Override
    public void onClick(View v) {
        adapter.closeAllItems();
        adapter.hideMessages(message.getJid());
    }
}
