/*
 * Forwards every broadcast it receives to the owning BaseActivity's onReceiveIntent, and ignores
 * the context argument.
 */
package com.velvafen.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 把收到的广播交给BaseActivity.onReceiveIntent处理
class ActivityIntentReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ActivityIntentReceiver(BaseActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onReceiveIntent(intent);
	}

}
