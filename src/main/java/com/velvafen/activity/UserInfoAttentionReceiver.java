/*
 * Updates the user-info header when an ADD_AND_CANCEL_ATTENTION broadcast arrives.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoAttentionReceiver extends BroadcastReceiver{

	final ActivityUserInfo activity;

	UserInfoAttentionReceiver(ActivityUserInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if (action.equals("ADD_AND_CANCEL_ATTENTION")) {
			// Only type 1 or 2 changes the header; a missing extra reads as 0, and that and any
			// other value are ignored.
			if (intent.getIntExtra("type", 0)==1) {
				activity.setHeaderVisibility(1);
			}
			if (intent.getIntExtra("type", 0)==2) {
				activity.setHeaderVisibility(2);
			}
		}
	}
}
