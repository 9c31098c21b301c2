package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowerAttentionReceiver extends BroadcastReceiver {
    final ActivityFollower activity;

    FollowerAttentionReceiver(ActivityFollower activityFollower) {
        activity = activityFollower;
    }

    /**
     * When a follow is added or cancelled, the list reloads through loadFollowers. Any other
     * action is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ADD_AND_CANCEL_ATTENTION")) {
            activity.loadFollowers();
        }
    }
}
