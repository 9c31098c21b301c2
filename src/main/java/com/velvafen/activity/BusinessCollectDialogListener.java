/*
 * Handles the collect confirmation on the business detail screen. Both buttons dismiss the dialog.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.DialogClickListener;
import com.velvafen.http.ServerApi;

class BusinessCollectDialogListener implements DialogClickListener {
	final ActivityBusinessDetail activity;

	BusinessCollectDialogListener(ActivityBusinessDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		dialog.dismiss();

		// The flag sent is the inverse of the business's current collection state, so the same
		// dialog both collects and uncollects it.
		ServerApi.addBusinessCollection(activity.httpCallback,
				activity.accountStore.getUserId(), activity.business.getId(),
				!activity.business.isCollection());
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}

}
