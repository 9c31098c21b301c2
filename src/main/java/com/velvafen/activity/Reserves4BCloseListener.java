/*
 * Closes the ActivityReserves4B screen when the attached view is clicked.
 */
package com.velvafen.activity;

import android.view.View;

class Reserves4BCloseListener implements View.OnClickListener {
	final ActivityReserves4B owner;

	Reserves4BCloseListener(ActivityReserves4B activityReserves4B) {
		this.owner = activityReserves4B;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
