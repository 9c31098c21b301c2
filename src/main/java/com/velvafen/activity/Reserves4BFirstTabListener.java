/*
 * Moves the ActivityReserves4B view pager to its first page, index 0, on click.
 */
package com.velvafen.activity;

import android.view.View;

class Reserves4BFirstTabListener implements View.OnClickListener {
	final ActivityReserves4B owner;

	Reserves4BFirstTabListener(ActivityReserves4B activityReserves4B) {
		this.owner = activityReserves4B;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(0);
	}
}
