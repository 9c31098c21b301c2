package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Gets the result of the soft keyboard hide request and shows the emoji keyboard 300 ms later.
 */
class LeaveMsgDetailKeyboardHideReceiver extends ResultReceiver {

	final ActivityLeaveMsgDetail detail;

	LeaveMsgDetailKeyboardHideReceiver(ActivityLeaveMsgDetail detail, Handler handler) {
		super(handler);
		this.detail = detail;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		new LeaveMsgDetailEmojiHandler(this).sendEmptyMessageDelayed(0, 300L);
	}
}
