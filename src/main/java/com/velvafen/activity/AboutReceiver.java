/*
 * Shows or hides the badge image on ActivityPersonal when an ABOUTINDEX broadcast arrives, reading
 * the current count from the activity's aboutStore.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AboutReceiver extends BroadcastReceiver {
    final ActivityPersonal activity;

    AboutReceiver(ActivityPersonal activityPersonal) {
        activity = activityPersonal;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ABOUTINDEX")) {
            // An index of 0 hides the badge with GONE, which also frees its space. Any other
            // value, including a negative one, shows it.
            if (activity.aboutStore.getInt("index") == 0) {
                activity.badgeImage.setVisibility(View.GONE);
            } else {
                activity.badgeImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
