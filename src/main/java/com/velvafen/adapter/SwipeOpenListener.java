/*
 * Callback told when a swipe row's open state changes, along with that row.
 */
package com.velvafen.adapter;

import com.example.swp.SwipeLayout;

public interface SwipeOpenListener
{
	public void onOpenChanged(boolean isOpen, SwipeLayout currentLayout);
}
