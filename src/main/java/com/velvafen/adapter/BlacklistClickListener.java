/*
 * Click handler for a blacklist row's delete icon. It closes all open swipe rows, then passes the
 * entry with false to the service's updateBlacklist, using the adapter's activity.
 */
package com.velvafen.adapter;

import android.view.View;

import com.velvafen.activity.ActivityHome;
import com.velvafen.model.Blacklist;

class BlacklistClickListener implements View.OnClickListener{
	private final Blacklist blacklist;
	final BlacklistAdapter adapter;
	
	BlacklistClickListener(BlacklistAdapter adapter, Blacklist blacklist) {
		this.adapter = adapter;
		this.blacklist = blacklist;
	}
	
	@Override
	public void onClick(View v) {
		adapter.closeAllItems();
		ActivityHome.xxService.updateBlacklist(adapter.activity, false, blacklist);
	}
}
