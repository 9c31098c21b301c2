/*
 * Reloads the chat when the observed content changes. isLoading is set first, so the query result
 * scrolls to the last row.
 */
package com.velvafen.activity;

import android.database.ContentObserver;

class ChatMessageObserver extends ContentObserver {

	final ActivityChat activity;

	public ChatMessageObserver(ActivityChat activity) {
		super(activity.handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.isLoading = true;
		activity.queryChats();
	}
}
