package com.velvafen.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.velvafen.model.XmppMessage;

/**
 * Marks a friend's unread messages read, applying the values given by the caller to each row.
 * Results arrive on the thread that created this handler.
 */
class ChatQueryHandler extends AsyncQueryHandler {
	final ChatAdapter adapter;
	private final ContentValues values;

	ChatQueryHandler(ChatAdapter adapter, ContentResolver cr, ContentValues values) {
		super(cr);
		this.adapter = adapter;
		this.values = values;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cur) {
		// Rows are walked in provider order. The walk stops at the first voice or own message, so
		// everything after that stays unread.
		while (cur.moveToNext()) {
			int _id = cur.getInt(cur.getColumnIndex("_id"));
			String msg = cur.getString(cur.getColumnIndex("message"));
			int fromMe = cur.getInt(cur.getColumnIndex("from_me"));

			XmppMessage xmppMessage = JSON.parseObject(msg, XmppMessage.class);
			boolean outgoing = fromMe == 1;
			
			// stop at the first voice message or own message
			if (xmppMessage.getUseful() == 2 || outgoing)
				break;
			Uri chatURI = Uri.parse("content://com.way.db.provider.Chats/chats/" + _id);  
			adapter.context.getContentResolver().update(chatURI, values, null, null);
		}
	}
}
