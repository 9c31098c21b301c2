/*
 * Moves the ActivityPickAT view pager to its second page, index 1, on click.
 */
package com.velvafen.activity;

import android.view.View;

class PickAtSecondTabListener implements View.OnClickListener {
	final ActivityPickAT owner;

	PickAtSecondTabListener(ActivityPickAT activityPickAT) {
		this.owner = activityPickAT;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(1);
	}
}
