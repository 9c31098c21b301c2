/*
 * Hides the search header and the keyboard for ActivityMessage on click, using the activity's
 * static headerLayout and searchInput.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.util.KeyboardUtils;

class SearchClickListener implements View.OnClickListener {
    final ActivityMessage activity;

    SearchClickListener(ActivityMessage activityMessage) {
        activity = activityMessage;
    }

    public void onClick(View v) {
        ActivityMessage.headerLayout.setVisibility(View.INVISIBLE);
        KeyboardUtils.hideKeyboard(activity.context, ActivityMessage.searchInput);
    }
}
