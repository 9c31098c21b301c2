/*
 * Handles a row's delete button. It closes open swipe rows, then deletes the conversation's stored
 * messages for the current user through the adapter's static accessor.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.XmppMessageNew;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(MessageListAdapter adapter, XmppMessageNew message) {
        this.adapter = adapter;
        this.message = message;
    }

    final MessageListAdapter adapter;
    private final XmppMessageNew message;

    @Override
    public void onClick(View v) {
        adapter.closeAllItems();
        MessageListAdapter.accessDeleteMessages(adapter, message.getJid());
    }
}
