package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.DialogClickListener;

class LogoutListener implements DialogClickListener {
    final ActivityPersonal activity;

    LogoutListener(ActivityPersonal activityPersonal) {
        activity = activityPersonal;
    }

    /**
     * Confirming dismisses the dialog and continues through logout. The negative button
     * only dismisses.
     */
    public void onPositiveClick(Dialog dialog) {
        dialog.dismiss();
        activity.logout();
    }

    public void onNegativeClick(Dialog dialog) {
        dialog.dismiss();
    }
}
