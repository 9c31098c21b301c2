/*
 * Handles the rating dialog on the business detail screen. Both buttons dismiss it, and confirm
 * sends the user id, business id, rating and comment to addBusinessReview.
 */
package com.velvafen.activity;

import android.app.Dialog;

import com.velvafen.dialog.DialogClickListener;
import com.velvafen.dialog.RatingDialog;
import com.velvafen.http.ServerApi;

class BusinessCommentDialogListener implements DialogClickListener {
	final ActivityBusinessDetail activity;

	BusinessCommentDialogListener(ActivityBusinessDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		dialog.dismiss();

		// The cast holds only when this listener is attached to a RatingDialog; any other Dialog
		// throws ClassCastException here.
		RatingDialog ratingDailog = (RatingDialog) dialog;

		ServerApi.addBusinessReview(activity.httpCallback,
				activity.accountStore.getUserId(), activity.business.getId(),
				ratingDailog.getRating(), ratingDailog.getComment());
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}

}
