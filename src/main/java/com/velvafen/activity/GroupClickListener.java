/*
 * Blocks group clicks in ActivityLeaveMsgDetail's expandable list.
 */
package com.velvafen.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ActivityLeaveMsgDetail activity;

    GroupClickListener(ActivityLeaveMsgDetail activityLeaveMsgDetail) {
        activity = activityLeaveMsgDetail;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the list does not expand or collapse the group on
        // a tap.
        return true;
    }
}
