/*
 * Ends the advertisement screen when its handler gets any message. It records a flag in adStore,
 * then routes to the home or login screen by login state.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

class AdvertisementHandler extends Handler {
    final ActivityAdvertisement activity;

    AdvertisementHandler(ActivityAdvertisement activityAdvertisement) {
        activity = activityAdvertisement;
    }

    public void dispatchMessage(Message message) {
        activity.adStore.putString("URLNAME", "yes");
        // Reload before the check so isLoggedIn sees what is stored now.
        activity.userPrefs.reload();
        if (activity.userPrefs.isLoggedIn()) {
            activity.openActivityWithAnim(ActivityHome.class, 2130968589, 2130968590);
        } else {
            activity.openActivityWithAnim(ActivityLogin.class, 2130968589, 2130968590);
        }
        // Finishing drops the advertisement from the back stack, so Back does not return to it.
        activity.finish();
    }
}
