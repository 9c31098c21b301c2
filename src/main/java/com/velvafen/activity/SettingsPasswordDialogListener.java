/*
 * Checks the text typed into the password dialog against the stored password; for dialogIndex 0 a
 * match opens ActivityHideMessage and a mismatch shows a "wrong password" toast.
 */
package com.velvafen.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.velvafen.R;
import com.velvafen.dialog.DialogClickListener;

class SettingsPasswordDialogListener implements DialogClickListener {
	final ActivitySettings owner;

	SettingsPasswordDialogListener(ActivitySettings activitySettings) {
		this.owner = activitySettings;
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		String inputPassword = ((EditText) dialog.findViewById(R.id.input_edit_text)).
				getText().toString();
		// Any other dialogIndex does nothing beyond dismissing the dialog.
		switch (owner.dialogIndex) {
			case 0:
				if (inputPassword.equals(owner.userHelper.getPassword())) {
					owner.openActivity(ActivityHideMessage.class);
				} else {
					owner.showToast("密码错误.");
				}
				break;

		}
		// Runs for both outcomes, so the dialog closes whether or not the password matched.
		dialog.dismiss();
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}

}
