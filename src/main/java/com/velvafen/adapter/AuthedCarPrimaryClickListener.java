/*
 * Forwards a tap on a row's first action button. When the adapter has a listener, it closes the
 * row's swipe layout and then reports the car through onPrimaryAction; with no listener the tap
 * does nothing.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.model.AuthedCar;

class AuthedCarPrimaryClickListener implements View.OnClickListener
{
	private final AuthedCar car;

	final AuthedCarHolder holder;

	AuthedCarPrimaryClickListener(AuthedCarHolder holder, AuthedCar car)
	{
		this.holder = holder;
		this.car = car;
	}

	@Override
	public void onClick(View v)
	{
		if (holder.adapter.listener != null)
		{
			holder.swipeLayout.close(true);
			holder.adapter.listener.onPrimaryAction(car);
		}
	}
}
