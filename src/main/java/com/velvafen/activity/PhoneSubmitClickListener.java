/*
 * Checks the entered phone number; with exactly 11 characters it stores a new User carrying that
 * mobile and type 1 in the static ActivityRegOne.user and requests a captcha from the server,
 * otherwise it shows a toast asking for a correct number.
 */
package com.velvafen.activity;

import android.view.View;

import com.velvafen.http.ServerApi;
import com.velvafen.model.User;

class PhoneSubmitClickListener implements View.OnClickListener {
	final ActivityRegOne owner;

	PhoneSubmitClickListener(ActivityRegOne activityRegOne) {
		this.owner = activityRegOne;
	}

	@Override
	public void onClick(View v) {
		owner.phone = owner.phoneEdit.getText().toString();
		if (owner.phone == null || owner.phone.length() != 11) {
			owner.showToast("请输入正确的手机号码");
		} else {
			ActivityRegOne.user = new User();
			ActivityRegOne.user.setUserMobile(owner.phone);
			ActivityRegOne.user.setType(1);
			ServerApi.requestCaptcha(owner.context, owner, ActivityRegOne.user);
		}
	}
}
