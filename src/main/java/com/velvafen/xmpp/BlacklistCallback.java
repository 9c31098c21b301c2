/*
 * Handles the server reply to a block or unblock request for one user. Only request type 124 with
 * code 200 has any effect. It first sends the other user a notice, and then either stores the
 * Blacklist row or deletes it and broadcasts AA_BLACKLIST_AICON. The failure, progress and end
 * callbacks do nothing.
 */
package com.velvafen.xmpp;

import android.content.Context;
import android.content.Intent;

import com.velvafen.http.RequestCallback;
import com.velvafen.model.Blacklist;
import com.velvafen.model.ResponseJson;
import com.velvafen.views.ToastUtils;

class BlacklistCallback implements RequestCallback {

	final XmppManager connection;

	private final Blacklist blacklist;
	/**
	 * True for block and false for unblock. It picks the notice code, the toast text, and whether
	 * the row is stored or deleted.
	 */
	private final boolean add;

	private final Context context;

	BlacklistCallback(XmppManager connection, boolean add, Context context, Blacklist blacklist) {
		this.connection = connection;
		this.add = add;
		this.context = context;
		this.blacklist = blacklist;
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
	public void onLoadingFile(int requestType, long currentByte,
			long totalCount) {

	}

	@Override
	public void onRefresh(int requestType, Object... params) {
		ResponseJson response = (ResponseJson) params[0];
		switch (requestType) {
		case 124:
			if (response.getCode() == 200) {
				// The other user keeps who blocked them (BlackMylist): 5 blocked, 6 unblocked.
				AttentionCallback.sendNotice(connection, 0, add ? 5 : 6, blacklist.getId(),
						blacklist.getUserName());
				if (add) {
					ToastUtils.makeText(context, "拉黑成功",
							1000).show();
					// Upsert keyed on id plus Myid. An existing row for this pair is overwritten
					// in place, so blocking the same user twice leaves one row.
					if (connection.db.findAllWhere(
							Blacklist.class,
							"id = '"
									+ blacklist
											.getId() + "' AND Myid = '"
									+ blacklist
											.getMyid() + "'")
							.size() > 0) {
						connection.db.updateWhere(
								blacklist,
								"id = '"
										+ blacklist
												.getId() + "' AND Myid = '"
										+ blacklist
												.getMyid() + "'");
					} else {
						connection.db.saveWithBindId(blacklist);
					}
				} else {
					// This delete matches Myid against the logged-in account's user id, not
					// blacklist.getMyid() as the block path does.
					connection.db.deleteAllWhere(Blacklist.class,
							"id = '" + blacklist.getId() + "' AND Myid = '" +  connection.account.getUserId() + "'");
					// Only the unblock path sends a broadcast.
					connection.broadcastIntent = new Intent("AA_BLACKLIST_AICON");
					context.sendBroadcast(connection.broadcastIntent);
					ToastUtils.makeText(context, "取消拉黑成功",
							1000).show();;
				}
			}
			break;
		}
	}

	@Override
	public void onEnd(int requestType) {

	}


}
