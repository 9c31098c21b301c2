/*
 * Moves the ActivityPickAT view pager to its first page, index 0, on click.
 */
package com.velvafen.activity;

import android.view.View;

class PickAtFirstTabListener implements View.OnClickListener {
	final ActivityPickAT owner;

	PickAtFirstTabListener(ActivityPickAT activityPickAT) {
		this.owner = activityPickAT;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(0);
	}
}
