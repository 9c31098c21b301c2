/*
 * Has the blacklist screen reload its entries from the database each time an "AA_BLACKLIST_AICON"
 * broadcast arrives.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlacklistReceiver extends BroadcastReceiver{
	final ActivityBlackList owner;

	BlacklistReceiver(ActivityBlackList activityBlackList) {
		this.owner = activityBlackList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("AA_BLACKLIST_AICON")) {
			owner.reloadFromDb();
		}
	}
}
