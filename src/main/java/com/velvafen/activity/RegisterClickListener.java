/*
 * Opens ActivityForgetOne from the login screen, carrying over any account text the user typed.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final ActivityLogin activity;

    RegisterClickListener(ActivityLogin activityLogin) {
        activity = activityLogin;
    }

    public void onClick(View v) {
        Intent forgetOne = new Intent(activity.context, ActivityForgetOne.class);
        // The username extra is added only when the field is non-empty, so a blank field sends no
        // extra at all.
        if (!TextUtils.isEmpty(activity.accountInput.getText())) {
            forgetOne.putExtra("username", activity.accountInput.getText().toString());
        }
        activity.openActivityWithIntent(forgetOne);
    }
}
