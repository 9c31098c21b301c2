/*
 * Swipe callbacks for blacklist rows. When a row starts to open, the adapter closes all rows
 * except that one, and a finished open is reported to the adapter's listener with true.
 */
package com.velvafen.adapter;

import com.example.swp.SimpleSwipeListener;
import com.example.swp.SwipeLayout;

class BlacklistSwipeListener extends SimpleSwipeListener{
	final BlacklistAdapter adapter;
	BlacklistSwipeListener(BlacklistAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onOpen(SwipeLayout layout) {
		adapter.listener.onSwipeOpened(true, layout);
	}

	@Override
	public void onStartOpen(SwipeLayout layout) {
		adapter.closeAllExcept(layout);
	}
}
