/*
 * Acts on the answer to ActivityHome's reconnect dialog. Confirming logs out, stops the service,
 * clears the saved account and returns to login. Declining rebinds the service with auto-login on.
 */
package com.velvafen.activity;

import android.content.Intent;

import com.velvafen.views.DialogActionListener;

class ReconnectDialogListener implements DialogActionListener {
    final ActivityHome activity;

    ReconnectDialogListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    public void onConfirmed(boolean confirmed) {
        if (confirmed) {
            // The service is logged out and stopped only when the static reference is set. The
            // saved account is cleared in either case.
            if (ActivityHome.xxService != null) {
                ActivityHome.xxService.logout();
                ActivityHome.xxService.stopSelf();
            }
            activity.accountStore.clearAccount();
            ActivityHome.xxService = null;
            Intent intent = new Intent(activity, ActivityLogin.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(2130968603, 2130968604);
            activity.finish();
            return;
        }
        activity.bindXXService();
        ActivityHome.xxService.autoLogin = true;
    }

    /**
     * Index selections are ignored; only the confirm answer matters.
     */
    public void onIndexSelected(int index) {
    }
}
