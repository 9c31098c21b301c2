/*
 * Sends a message to the second registration screen's handler when a tab view is clicked; what 0
 * marks the birthday layout, which makes the handler show dialog 1.
 */
package com.velvafen.activity;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class TabClickListener implements View.OnClickListener {
	final ActivityRegTwo owner;

	TabClickListener(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		if (owner.birthdayLayout.equals((RelativeLayout) v)) {
			msg.what = 0;
		}
		owner.handler.sendMessage(msg);
	}
}
