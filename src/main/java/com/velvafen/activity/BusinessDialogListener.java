/*
 * Handles an input dialog for the user's own business. On confirm it sends the user id, the
 * business id, the text given at construction and the typed input to updateBusinessInfo.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.DialogClickListener;
import com.velvafen.dialog.InputDialog;
import com.velvafen.http.ServerApi;

class BusinessDialogListener implements DialogClickListener {
	final ActivityBusinessInfo activity;
	/**
	 * Fixed when the listener is built and sent unchanged with every confirm, just ahead of the
	 * typed value.
	 */
	private String text;

	BusinessDialogListener(ActivityBusinessInfo activity, String text) {
		super();
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		dialog.dismiss();

		// The dialog must be an InputDialog, or the cast throws.
		InputDialog inputDialog = (InputDialog) dialog;
		ServerApi.updateBusinessInfo(activity.httpCallback,
				activity.accountStore.getUserId(), activity.accountStore.getBusinessId(), text,
				inputDialog.getInputText());
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}

}
