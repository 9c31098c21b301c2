/*
 * Receives a row's swipe layout together with true once that row has fully opened.
 */
package com.velvafen.adapter;

import com.example.swp.SwipeLayout;

public interface ConversationSwipeOpenListener {
	void onSwipeOpened(boolean opened, SwipeLayout view);
}
