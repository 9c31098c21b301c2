/*
 * Rewrites the stored blacklist on a background thread: rows matching the screen's where-clause
 * are deleted first, then each entry is saved again tagged with the current user id.
 */
package com.velvafen.activity;

import com.velvafen.model.Blacklist;

import java.util.ArrayList;
import java.util.List;

class BlacklistSyncThread extends Thread {
	final ActivityBlackList owner;
	private final List<Blacklist> blacklist;

	BlacklistSyncThread(ActivityBlackList activityBlackList) {
		this.owner = activityBlackList;
		// Copied here so later changes to the screen's list do not alter this loop.
		this.blacklist = new ArrayList<>(activityBlackList.blacklist);
	}

	@Override
	public void run() {
		owner.db.deleteAllWhere(Blacklist.class, owner.whereClause);
		for (Blacklist b: blacklist) {
			b.setMyid(owner.userId);
			owner.db.saveWithBindId(b);
		}
	}
}
