/*
 * Hides ActivityMessageNew's search header and the keyboard when clicked.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.util.KeyboardUtils;

class MessageHeaderClickListener implements View.OnClickListener {
    final ActivityMessageNew activity;

    MessageHeaderClickListener(ActivityMessageNew activityMessageNew) {
        activity = activityMessageNew;
    }

    public void onClick(View view) {
        // INVISIBLE keeps the header's space in the layout, unlike GONE.
        activity.headerLayout.setVisibility(View.INVISIBLE);
        KeyboardUtils.hideKeyboard(activity.context, activity.searchInput);
    }
}
