/*
 * Shows dialog 1 on the second registration screen when a message with what 0 arrives; other
 * values are ignored.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

class RegTwoHandler extends Handler {
	final ActivityRegTwo owner;

	RegTwoHandler(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				owner.showDialog(1);
		}
	}
}
