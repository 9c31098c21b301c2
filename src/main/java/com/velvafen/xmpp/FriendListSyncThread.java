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
		// A single-list refresh redraws too, not only the last list of a full (mode 3) sync.
		if (sourceType == listType || (sourceType == 3 && listType == 2)) {
			owner.connection.broadcastIntent = new Intent(
					"ADD_AND_CANCEL_ATTENTION");
			owner.connection.context.sendBroadcast(owner.connection.broadcastIntent);
		}
	}
}
