/*
 * Reloads ActivityMessage's conversation list whenever the observed content changes, and logs the
 * selfChange flag.
 */
package com.velvafen.activity;

import android.database.ContentObserver;

import com.velvafen.util.LogUtils;

class ChatContentObserver extends ContentObserver {
    final ActivityMessage activity;

    public ChatContentObserver(ActivityMessage activityMessage) {
        // Passing the activity's handler makes onChange run on that handler's thread.
        super(activityMessage.handler);
        activity = activityMessage;
    }

    public void onChange(boolean selfChange) {
        activity.reloadConversations();
        LogUtils.logInfoWithTag("tester", "selfChange" + selfChange);
    }
}
