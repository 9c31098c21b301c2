/*
 * Closes every open swipe item in the chat list on any touch.
 */
package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatListTouchListener implements View.OnTouchListener {
    final ActivityMessage activity;

    ChatListTouchListener(ActivityMessage activityMessage) {
        activity = activityMessage;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.chatAdapter.closeAllItems();
        // Returning false leaves the event unconsumed, so the list still scrolls and gets clicks.
        return false;
    }
}
