/*
 * Moves the ActivityReserves view pager to its second page, index 1, on click.
 */
package com.velvafen.activity;

import android.view.View;

class ReservesSecondTabListener implements View.OnClickListener {
	final ActivityReserves owner;

	ReservesSecondTabListener(ActivityReserves activityReserves) {
		this.owner = activityReserves;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(1);
	}
}
