/*
 * Swipe listener on a hidden-message row: as a row begins opening, all other rows are closed, and
 * once it is fully open the adapter's open listener is told with isOpen true.
 */
package com.velvafen.adapter;

import com.example.swp.SimpleSwipeListener;
import com.example.swp.SwipeLayout;

class HideMessageSwipeListener extends SimpleSwipeListener
{
	final HideMessageAdapter adapter;

	HideMessageSwipeListener(HideMessageAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onOpen(SwipeLayout layout)
	{
		adapter.openListener.onOpenChanged(true, layout);
	}

	@Override
	public void onStartOpen(SwipeLayout layout)
	{
		adapter.closeAllExcept(layout);
	}
}
