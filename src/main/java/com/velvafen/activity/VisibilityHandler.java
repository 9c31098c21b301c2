/*
 * Makes the emoji keyboard of the receiver's outer activity visible whenever any message arrives,
 * whatever its what value.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler {
	final KeyboardHideReceiver owner;

	VisibilityHandler(KeyboardHideReceiver receiver) {
		this.owner = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.outerActivity.emojiKeyboard.setVisibility(View.VISIBLE);
	}
}
