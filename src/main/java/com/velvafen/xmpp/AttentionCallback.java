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

		sendNotice(connection, follow ? 1 : 0, follow ? 3 : 4, friend.getId(), friend.getUserName());
		if (!follow) {
			// The system message changes the relation over there; this notification shows the notice.
			sendNotice(connection, 1, 4, friend.getId(), friend.getUserName());
		}

		Intent intent = new Intent("ADD_AND_CANCEL_ATTENTION");
		intent.putExtra("type", follow ? 1 : 2);
		connection.context.sendBroadcast(intent);
	}

	/** A message with no content that tells another user of a follow or blacklist change. */
	static void sendNotice(XmppManager connection, int messageType, int useful, String toUserId,
			String toUserName) {
		XmppMessageNew notice = new XmppMessageNew();
		notice.setMessageType(messageType);
		notice.setUseful(useful);
		notice.setFromUserID(connection.account.getUserId());
		notice.setFromUserName(connection.account.getUserName());
		notice.setFromNickName(connection.account.getNickName());
		notice.setToUserID(toUserId);
		notice.setToUserName(toUserName);
		notice.setTimeDate(System.currentTimeMillis());
		connection.sendToUser(toUserName, JSON.toJSONString(notice));
	}

	@Override
	public void onEnd(int requestType) {
	}
}
