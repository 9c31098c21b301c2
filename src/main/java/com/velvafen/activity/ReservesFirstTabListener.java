/*
 * Moves the ActivityReserves view pager to its first page, index 0, on click.
 */
package com.velvafen.activity;

import android.view.View;

class ReservesFirstTabListener implements View.OnClickListener {
	final ActivityReserves owner;

	ReservesFirstTabListener(ActivityReserves activityReserves) {
		this.owner = activityReserves;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(0);
	}
}
