package com.velvafen.adapter;

import com.example.swp.SimpleSwipeListener;
import com.example.swp.SwipeLayout;

/**
 * Keeps at most one row open, and reports a fully opened row to the adapter's ConversationSwipeOpenListener.
 */
class MessageSwipeListener extends SimpleSwipeListener {
	final ConversationCursorAdapter adapter;

	MessageSwipeListener(ConversationCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onOpen(SwipeLayout layout) {
		adapter.swipeOpenListener.onSwipeOpened(true, layout);
	}

	@Override
	public void onStartOpen(SwipeLayout layout) {
		adapter.closeAllExcept(layout);
	}
}
