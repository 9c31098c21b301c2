/*
 * Toggles the password field between masked and plain text according to whether agreeBox is
 * checked.
 */
package com.velvafen.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityListener implements View.OnClickListener {
	final ActivityRegTwo owner;

	PasswordVisibilityListener(ActivityRegTwo activityRegTwo) {
		this.owner = activityRegTwo;
	}

	@Override
	public void onClick(View v) {
		if (owner.agreeBox.isChecked()) {
			owner.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			owner.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Moves the cursor after the last character so typing continues at the end of the
		// password.
		owner.passwordInput.setSelection(owner.passwordInput.length());
	}
}
