/*
 * Reloads a FragmentLeaveMsg list from page 1 whenever it receives an intent it is registered for.
 */
package com.velvafen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LeaveMsgRefreshReceiver extends BroadcastReceiver {

	final FragmentLeaveMsg fragment;

	LeaveMsgRefreshReceiver(FragmentLeaveMsg fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.onListViewRefresh();
	}
}
