/*
 * Handles row taps in ActivityHideMessage only to close an open swiped row. When none is open, a
 * tap does nothing.
 */
package com.velvafen.activity;

import android.view.View;
import android.widget.AdapterView;

class HiddenMessageItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityHideMessage activity;

    HiddenMessageItemClickListener(ActivityHideMessage activityHideMessage) {
        activity = activityHideMessage;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.swipeOpened) {
            activity.openedSwipeLayout.close();
            // Clearing the flag means the next tap no longer tries to close the same row.
            activity.swipeOpened = false;
        }
    }
}
