/*
 * Receives one friend-list fetch (request type 120) and parses the result into Friend objects. It
 * hands them to a background FriendListSyncThread, which saves them and may broadcast
 * ADD_AND_CANCEL_ATTENTION, so the database write runs off the callback thread. Other request
 * types and non-200 codes are ignored.
 */
package com.velvafen.xmpp;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.Friend;
import com.velvafen.model.ResponseJson;

import java.util.List;

class FriendListCallback implements RequestCallback {

	final XmppManager connection;

	private final int listType, sourceType;

	FriendListCallback(XmppManager connection, int listType, int sourceType) {
		this.connection = connection;
		this.listType = listType;
		this.sourceType = sourceType;
	}

	@Override
	public boolean isCallBack() {
		return false;
	}

	@Override
	public void onPrepare(int requestType) {

	}

	@Override
	public void onFailed(int requestType, int errorType, String message) {
		// A failure broadcasts only when listType is 3 and sourceType is 2. Any other failure is
		// silent.
		if (listType == 3 && sourceType == 2) {
			connection.broadcastIntent = new Intent(
					"ADD_AND_CANCEL_ATTENTION");
			connection.context.sendBroadcast(connection.broadcastIntent);

		}
	}

	@Override
	public void onLoadingFile(int requestType, long currentByte,
			long totalCount) {
	}

	@Override
	public void onRefresh(int requestType, Object... params) {
		ResponseJson response = (ResponseJson) params[0];
		switch (requestType) {
		case 120:
			if (response.getCode() == 200) {
				List<Friend> list = JSON.parseArray(response.getResult(),
						Friend.class);
				// Arguments follow the thread constructor's order (owner, listType, friends,
				// sourceType). So this callback's sourceType becomes the thread's listType, which
				// picks the saved type. The broadcast fires when this listType equals sourceType
				// or is 3.
				new FriendListSyncThread(this, sourceType, list, listType)
						.start();
			}
			break;
		}
	}

	@Override
	public void onEnd(int requestType) {

	}

}
