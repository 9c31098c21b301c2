/*
 * ResultReceiver handed to KeyboardUtils when ActivityPublishLeaveMsg hides the soft keyboard; on
 * any result code it sends an empty VisibilityHandler message delayed by 300 ms.
 */
package com.velvafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class KeyboardHideReceiver extends ResultReceiver {

	final ActivityPublishLeaveMsg outerActivity;

	KeyboardHideReceiver(ActivityPublishLeaveMsg activity, Handler handler) {
		super(handler);
		outerActivity = activity;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		new VisibilityHandler(this).sendEmptyMessageDelayed(0, 300L);
	}
}
