/*
 * Lets the back key close the emoji keyboard on the chat screen.
 */
package com.velvafen.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;

class ChatKeyListener implements OnKeyListener {

	final ActivityChat activity;

	ChatKeyListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is consumed only when the soft input mode is state-visible or the emoji flag is
		// set; otherwise it returns false and normal back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.windowParams.softInputMode == WindowManager
					.LayoutParams.SOFT_INPUT_STATE_VISIBLE
					|| activity.emojiVisible) {
				activity.emojiKeyboard.setVisibility(View.GONE);
				activity.emojiVisible = false;
				return true;
			}
		}

		return false;
	}
}
