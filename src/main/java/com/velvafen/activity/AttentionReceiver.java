/*
 * Broadcast receiver that switches the personal-information screen's edit mode when an
 * "ADD_AND_CANCEL_ATTENTION" broadcast arrives.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttentionReceiver extends BroadcastReceiver {
	final ActivityPersonalInformation owner;

	AttentionReceiver(ActivityPersonalInformation activityPersonalInformation) {
		this.owner = activityPersonalInformation;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a "type" extra of 1 or 2 changes the mode; a missing extra reads as 0 and nothing
		// happens.
		if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION")) {
			if (intent.getIntExtra("type", 0) == 1) {
				owner.setEditMode(1);
			}
			if (intent.getIntExtra("type", 0) == 2) {
				owner.setEditMode(2);
			}
		}
	}
}
