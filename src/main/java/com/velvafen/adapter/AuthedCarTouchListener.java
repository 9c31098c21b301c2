/*
 * Touch handler for a car row's swipe layout. A press that lands while any row is not closed
 * closes all rows and consumes the event. Every other event goes to the view's own onTouchEvent,
 * whose result is returned.
 */
package com.velvafen.adapter;

import android.view.MotionEvent;
import android.view.View;

class AuthedCarTouchListener implements View.OnTouchListener
{
	final AuthedCarHolder holder;

	AuthedCarTouchListener(AuthedCarHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = true;

		if (event.getAction() == MotionEvent.ACTION_DOWN && !holder.adapter.isAllClosed())
		{
			holder.adapter.closeAllItems(true);
		}
		else
		{
			handled = v.onTouchEvent(event);
		}

		return handled;
	}
}
