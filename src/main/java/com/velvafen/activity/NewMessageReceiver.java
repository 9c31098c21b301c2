/*
 * Reloads ActivityMessageNew's conversation list when a RECEIVENEWMSG broadcast arrives. Any other
 * action delivered to this receiver is ignored.
 */
package com.velvafen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewMessageReceiver extends BroadcastReceiver {
    final ActivityMessageNew activity;

    NewMessageReceiver(ActivityMessageNew activityMessageNew) {
        activity = activityMessageNew;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("RECEIVENEWMSG")) {
            activity.reloadConversations();
        }
    }
}
