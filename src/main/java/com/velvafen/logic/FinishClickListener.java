/*
 * Click listener that sends any click to TitleActivity.goBack, which finishes the activity.
 */
package com.velvafen.logic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TitleActivity activity;

	FinishClickListener(TitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}

}
