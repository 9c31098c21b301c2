package com.velvafen.activity;

import com.velvafen.model.Blacklist;

class BlacklistSyncThread extends Thread {
	final ActivityBlackList owner;

	BlacklistSyncThread(ActivityBlackList activityBlackList) {
		this.owner = activityBlackList;
	}

	@Override
	public void run() {
		// Replaces all local rows matching whereClause with the current list, each stamped with
		// userId.
		owner.db.deleteAllWhere(Blacklist.class, owner.whereClause);
		for (Blacklist b: owner.blacklist) {
			b.setMyid(owner.userId);
			owner.db.saveWithBindId(b);
		}
	}
}
