package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes every open swipe item in the message list on any touch.
 */
class MessageListTouchListener implements View.OnTouchListener {
    final ActivityMessageNew activity;

    MessageListTouchListener(ActivityMessageNew activityMessageNew) {
        activity = activityMessageNew;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.messageAdapter.closeAllItems();
        // Returning false leaves the event unconsumed, so scrolling and clicks still reach the
        // list.
        return false;
    }
}
