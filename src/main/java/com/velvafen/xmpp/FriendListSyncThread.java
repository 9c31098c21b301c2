package com.velvafen.xmpp;

import android.content.Intent;

import java.util.List;

class FriendListSyncThread extends Thread {

	final FriendListCallback owner;

	private final int listType, sourceType;
	private final List friends;

	FriendListSyncThread(FriendListCallback owner, int listType,
			List friendList, int sourceType) {
		super();
		this.owner = owner;
		this.listType = listType;
		this.friends = friendList;
		this.sourceType = sourceType;
	}

	public void run() {
		if (listType == 0)
			owner.connection.saveFriendsByType(friends, 0);
		if (listType == 1)
			owner.connection.saveFriendsByType(friends, 1);
		if (listType == 2)
			owner.connection.saveFriendsByType(friends, 2);
		// Each list redraws when it is saved: the three lists of a full (mode 3) sync are fetched and
		// saved at once, so the fans list need not be the last one.
		if (sourceType == listType || sourceType == 3) {
			owner.connection.broadcastIntent = new Intent(
					"ADD_AND_CANCEL_ATTENTION");
			owner.connection.context.sendBroadcast(owner.connection.broadcastIntent);
		}
	}
}
