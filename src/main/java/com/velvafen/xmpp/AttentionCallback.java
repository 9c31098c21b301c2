package com.velvafen.xmpp;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.Friend;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.XmppMessageNew;

import java.util.List;

/**
 * Reply of a follow/unfollow request: updates the local Friend type, tells the other user over
 * XMPP (notice 1/3, or 0/4 and 1/4) and broadcasts ADD_AND_CANCEL_ATTENTION with "type" 1 (following) or 2.
 */
class AttentionCallback implements RequestCallback {

	final XmppManager connection;
	private final Friend friend;
	private final boolean follow;

	AttentionCallback(XmppManager connection, Friend friend, boolean follow) {
		this.connection = connection;
		this.friend = friend;
		this.follow = follow;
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
	}

	@Override
	public void onLoadingFile(int requestType, long currentByte, long totalCount) {
	}

	@Override
	public void onRefresh(int requestType, Object... params) {
		ResponseJson response = (ResponseJson) params[0];
		if (requestType != 121 || response.getCode() != 200)
			return;
		String myId = connection.account.getUserId();
		List<Friend> rows = connection.db.findAllWhere(Friend.class, "id = ? AND Myid = ?",
				friend.getId(), myId);
		int old = rows.size() > 0 ? rows.get(0).getType() : 3;
		boolean fan = old == 0 || old == 2;
		friend.setType(follow ? (fan ? 0 : 1) : (fan ? 2 : 3));
		friend.setMyid(myId);
		connection.db.syncClock(friend, friend.getId(), true);

		XmppMessageNew notice = new XmppMessageNew();
		notice.setMessageType(follow ? 1 : 0);
		notice.setUseful(follow ? 3 : 4);
		notice.setFromUserID(myId);
		notice.setFromUserName(connection.account.getUserName());
		notice.setFromNickName(connection.account.getNickName());
		notice.setToUserID(friend.getId());
		notice.setToUserName(friend.getUserName());
		notice.setToNickName(friend.getNickName());
		notice.setTimeDate(System.currentTimeMillis());
		connection.sendToUser(friend.getUserName(), JSON.toJSONString(notice));
		if (!follow) {
			// The system message changes the relation over there; this notification shows the notice.
			notice.setMessageType(1);
			connection.sendToUser(friend.getUserName(), JSON.toJSONString(notice));
		}

		Intent intent = new Intent("ADD_AND_CANCEL_ATTENTION");
		intent.putExtra("type", follow ? 1 : 2);
		connection.context.sendBroadcast(intent);
	}

	@Override
	public void onEnd(int requestType) {
	}
}
