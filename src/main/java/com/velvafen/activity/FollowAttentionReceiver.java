package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowAttentionReceiver extends BroadcastReceiver {
    final ActivityFollow activity;

    FollowAttentionReceiver(ActivityFollow activityFollow) {
        activity = activityFollow;
    }

    /**
     * When a follow is added or cancelled, the list reloads through loadFollows. Any other
     * action is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION")) {
            activity.loadFollows();
        }
    }
}
