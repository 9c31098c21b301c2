/*
 * Starts the captcha step of ActivityForgetOne. It checks the typed mobile number, builds a User
 * for it and asks the server for a captcha, with the activity receiving the reply.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.http.ServerApi;
import com.velvafen.model.User;
import com.velvafen.util.MobileUtils;

class ForgetOneClickListener implements View.OnClickListener {
    final ActivityForgetOne activity;

    ForgetOneClickListener(ActivityForgetOne activityForgetOne) {
        activity = activityForgetOne;
    }

    public void onClick(View v) {
        activity.mobileNumber = activity.usernameInput.getText().toString();
        // An invalid number only shows a toast; nothing is sent.
        if (!MobileUtils.isMobileNumber(activity.mobileNumber)) {
            activity.showToast("请输入正确的手机号码");
            return;
        }
        // Stored in the static field, replacing any previous User.
        ActivityForgetOne.currentUser = new User();
        ActivityForgetOne.currentUser.setUserMobile(activity.mobileNumber);
        ActivityForgetOne.currentUser.setType(0);
        ServerApi.requestCaptcha(activity.context, activity, ActivityForgetOne.currentUser);
    }
}
