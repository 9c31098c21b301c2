/*
 * Moves the ActivityReserves4B view pager to its second page, index 1, on click.
 */
package com.velvafen.activity;

import android.view.View;

class Reserves4BSecondTabListener implements View.OnClickListener {
	final ActivityReserves4B owner;

	Reserves4BSecondTabListener(ActivityReserves4B activityReserves4B) {
		this.owner = activityReserves4B;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(1);
	}
}
