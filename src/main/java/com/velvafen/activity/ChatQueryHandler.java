/*
 * Turns an asynchronous chat query into the on-screen list. Each cursor row becomes a Chat built
 * from its date, id, JSON message, direction, jid and status columns. The rows replace chatList in
 * reversed order, and the list view is positioned by the isLoading flag the caller sets.
 */
package com.velvafen.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.velvafen.model.Chat;
import com.velvafen.model.XmppMessage;

import java.util.ArrayList;
import java.util.Collections;

class ChatQueryHandler extends AsyncQueryHandler {

	final ActivityChat activity;

	ChatQueryHandler(ActivityChat activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		activity.pendingChats = new ArrayList<Chat>();

		for (int i = 0; i < cursor.getCount(); i++) {
			Chat entity = new Chat();
			cursor.moveToPosition(i);
			entity.setDATE(cursor.getLong(cursor
					.getColumnIndex("date")));
			entity.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			// The message column holds JSON that fastjson parses into XmppMessage.
			entity.setMESSAGE(JSON.parseObject(
					cursor.getString(cursor
							.getColumnIndex("message")),
					XmppMessage.class));
			entity.setDIRECTION(cursor.getInt(cursor
					.getColumnIndex("from_me")));
			entity.setJID(cursor.getString(cursor
					.getColumnIndex("jid")));
			entity.setDELIVERY_STATUS(cursor.getInt(cursor
					.getColumnIndex("read")));
			entity.setDS_SEND(cursor.getInt(cursor
					.getColumnIndex("ds_send")));
			entity.setTIMEVISIBLEORGONG(cursor.getInt(cursor
					.getColumnIndex("timevisibleorgong")));
			activity.pendingChats.add(entity);
		}

		activity.chatList.clear();
		activity.chatList.addAll(activity.pendingChats);
		// Reversing puts the last cursor row first in the list.
		Collections.reverse(activity.chatList);

		activity.chatAdapter.notifyDataSetChanged();

		// With isLoading set, the view goes to the last row. Otherwise a result shorter than
		// pageSize goes to row 0, and a full page goes to the middle: 21 rows gives (21 - 1) / 2 =
		// 10.
		if (activity.isLoading) {
			activity.msgListView.setSelection(activity.chatAdapter.getCount() - 1);
		} else {
			if (cursor.getCount() < activity.pageSize) {
				activity.msgListView.setSelection(0);
			} else {
				activity.msgListView.setSelection((activity.chatAdapter.getCount() - 1) / 2);
			}
		}
		// The cursor is closed here once all rows are read.
		cursor.close();
	}
}
