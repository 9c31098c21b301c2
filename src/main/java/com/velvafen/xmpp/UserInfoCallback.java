/*
 * Finishes a chat message whose sender had no stored Friend row, once the user-detail request
 * (type 106) answers. On success the returned User becomes a Friend saved as type 0, and then the
 * message is stored and notified. On failure the message is still stored and notified, without the
 * friend row. The sender JID and useful value captured at construction shape the notification.
 */
package com.velvafen.xmpp;

import com.alibaba.fastjson.JSON;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.Friend;
import com.velvafen.model.ResponseJson;
import com.velvafen.model.User;
import com.velvafen.model.XmppMessageNew;

class UserInfoCallback implements RequestCallback {

	final IncomingMessageListener parent;

	private final XmppMessageNew xmppMessage;
	private final String fromId;
	private final int usefulType;

	UserInfoCallback(IncomingMessageListener parent,XmppMessageNew xmppMessage, String fromId, int usefulType) {
		this.parent = parent;
		this.xmppMessage = xmppMessage;
		this.fromId = fromId;
		this.usefulType = usefulType;
	}

	@Override
	public boolean isCallBack() {
		return true;
	}

	@Override
	public void onPrepare(int requestType) {
	}

	@Override
	public void onFailed(int requestType, int errorType, String message) {
		// Storing without the profile keeps the message even when the detail request fails.
		if (requestType == 106) {
			storeAndNotify();
		}
	}

	/** Stores the message and, when that succeeds, shows its notice. */
	private void storeAndNotify() {
		if (parent.connection.handleIncomingMessage(xmppMessage)) {
			parent.connection.service.notifyNewMessage(fromId,
					xmppMessage.getFromUserID(), parent.connection.messageSummary(
							usefulType, xmppMessage.getContent(), null),
					xmppMessage.getFromNickName(), null);
		}
	}

	@Override
	public void onLoadingFile(int requestType, long currentByte, long totalCount) {
	}

	@Override
	public void onRefresh(int requestType, Object... params) {
		ResponseJson response = (ResponseJson) params[0];
		User user;
		switch (requestType) {
		case 106:
			user = JSON.parseObject(response.getResult(), User.class);
			Friend friend = parent.connection.buildFriend(false, user);
            parent.connection.saveFriend(friend, 0);
            storeAndNotify();
			break;
		}
	}

	@Override
	public void onEnd(int requestType) {
	}

}
