/*
 * Opens the personal information screen for the followed user tapped in ActivityFollow, passing
 * that friend's id under EXTRA_USER_UID.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvafen.model.Friend;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFollow activity;

    FollowItemClickListener(ActivityFollow activityFollow) {
        activity = activityFollow;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are one ahead of friendList indices: position 1 reads element 0.
        Friend frie = (Friend) activity.friendList.get(position - 1);
        Intent personInfo = new Intent(activity.context, ActivityPersonalInformation.class);
        personInfo.putExtra(ActivityPersonalInformation.EXTRA_USER_UID, frie.getId());
        activity.openActivityWithIntent(personInfo);
    }
}
