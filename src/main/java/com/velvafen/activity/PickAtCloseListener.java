/*
 * Closes the ActivityPickAT screen when the attached view is clicked.
 */
package com.velvafen.activity;

import android.view.View;

class PickAtCloseListener implements View.OnClickListener {
	final ActivityPickAT owner;

	PickAtCloseListener(ActivityPickAT activityPickAT) {
		this.owner = activityPickAT;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
