package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.DialogClickListener;

class LogoutListener implements DialogClickListener {
    final ActivityPersonal activity;

    LogoutListener(ActivityPersonal activityPersonal) {
        activity = activityPersonal;
    }

    /**
     * Confirming dismisses the dialog and continues through onBottomReached. The negative button
     * only dismisses.
     */
    public void onPositiveClick(Dialog dialog) {
        dialog.dismiss();
        activity.onBottomReached();
    }

    public void onNegativeClick(Dialog dialog) {
        dialog.dismiss();
    }
}
