/*
 * Keeps ActivityHome's badges current from two broadcasts. ABOUTINDEX toggles the leave-message
 * badge from indexPrefs, and RECEIVENEWMSG has the activity refresh its badge.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final ActivityHome activity;

    HomeBroadcastReceiver(ActivityHome activityHome) {
        activity = activityHome;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ABOUTINDEX")) {
            // Index 0 hides the badge with GONE; any other value shows it.
            if (activity.indexPrefs.getInt("index") == 0) {
                activity.leaveMsgBadge.setVisibility(View.GONE);
            } else {
                activity.leaveMsgBadge.setVisibility(View.VISIBLE);
            }
        }
        // Checked as a separate if rather than an else, though an action can match only one of the
        // two names.
        if (action.equals("RECEIVENEWMSG")) {
            activity.updateBadge();
        }
    }
}
