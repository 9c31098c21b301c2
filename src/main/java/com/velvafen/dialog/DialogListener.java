/*
 * Keeps the number and context given at construction; both buttons dismiss the dialog before
 * anything else.
 */
package com.velvafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** For a dialog showing a phone number: the positive button dials it. */
class DialogListener implements DialogClickListener {

	private final String number;
	private final Context context;

	DialogListener(String number, Context context) {
		this.number = number;
		this.context = context;
	}

	@Override
	public void onPositiveClick(Dialog dialog) {
		dialog.dismiss();
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	@Override
	public void onNegativeClick(Dialog dialog) {
		dialog.dismiss();
	}
}
