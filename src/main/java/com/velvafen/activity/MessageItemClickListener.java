/*
 * Starts a chat with the friend behind a tapped message row in ActivityMessageNew. If a swiped row
 * is open, the tap only closes it.
 */
package com.velvafen.activity;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velvafen.model.Friend;
import com.velvafen.model.XmppMessageNew;

import java.util.List;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMessageNew activity;

    MessageItemClickListener(ActivityMessageNew activityMessageNew) {
        activity = activityMessageNew;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.swipeOpened) {
            activity.openSwipeLayout.close();
            activity.swipeOpened = false;
            // Return so that closing a swiped row does not also start a chat.
            return;
        }
        // Matches on both the current user id and the message jid, each quoted with
        // sqlEscapeString. Position 1 reads messages element 0.
        List<Friend> freinds = activity.database.findAllWhere(Friend.class, "Myid = " + DatabaseUtils.sqlEscapeString(String.valueOf(activity.userId)) + " AND userName = " + DatabaseUtils.sqlEscapeString(String.valueOf(((XmppMessageNew) activity.messages.get(position - 1)).getJid())));
        // No match starts nothing; with several matches, the first one is used.
        if (freinds.size() != 0) {
            ActivityChatNew.startChat(freinds.get(0), activity);
        }
    }
}
