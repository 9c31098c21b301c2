/*
 * Opens a chat with the friend behind a tapped conversation row in ActivityMessage. If a swiped
 * row is open, the tap only closes it.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velvafen.model.Friend;
import com.velvafen.util.FaceTextUtil;

import java.io.Serializable;
import java.util.List;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMessage activity;

    ChatItemClickListener(ActivityMessage activityMessage) {
        activity = activityMessage;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int posation, long id) {
        if (activity.swipeOpened) {
            activity.openSwipeLayout.close();
            activity.swipeOpened = false;
            // Return here so the tap that closes the swiped row does not also open a chat.
            return;
        }
        Cursor cursor = activity.chatAdapter.getCursor();
        // Row positions are one ahead of the cursor: tapping position 1 reads cursor row 0.
        cursor.moveToPosition(posation - 1);
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        Intent intent = new Intent(activity.context, ActivityChatNew.class);
        // The user name parsed from the jid is quoted by sqlEscapeString, which doubles any single
        // quote, before it goes into the where clause.
        List<Friend> friend = activity.database.findAllWhere(Friend.class, "userName = " + DatabaseUtils.sqlEscapeString(String.valueOf(FaceTextUtil.parseUserName(jid))));
        // With no matching Friend no chat opens; with several, the first is used.
        if (friend.size() != 0) {
            intent.putExtra("freind", (Serializable) friend.get(0));
            activity.openActivityWithIntent(intent);
        }
    }
}
