/*
 * Hides the emoji keyboard on any touch of the attached view; returning false lets the view still
 * handle the touch itself.
 */
package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;

class HideEmojiOnTouchListener implements View.OnTouchListener {
	final ActivityPublishLeaveMsg owner;

	HideEmojiOnTouchListener(ActivityPublishLeaveMsg activityPublishLeaveMsg) {
		this.owner = activityPublishLeaveMsg;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.emojiKeyboard.setVisibility(View.GONE);
		return false;
	}
}
