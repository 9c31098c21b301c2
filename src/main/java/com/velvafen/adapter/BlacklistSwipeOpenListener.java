/*
 * Callback the blacklist adapter uses to report that a row's swipe layout has opened.
 */
package com.velvafen.adapter;

import com.example.swp.SwipeLayout;

public interface BlacklistSwipeOpenListener {
	void onSwipeOpened(boolean yes, SwipeLayout swipe);
}
