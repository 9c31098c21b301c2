/*
 * Closes the ActivityReserves screen when the attached view is clicked.
 */
package com.velvafen.activity;

import android.view.View;

class ReservesCloseListener implements View.OnClickListener{
	final ActivityReserves owner;

	ReservesCloseListener(ActivityReserves activityReserves) {
		this.owner = activityReserves;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
