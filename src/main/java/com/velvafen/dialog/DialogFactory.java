/*
 * Builds a message dialog wired to a DialogListener made from the same message, with its positive
 * button labelled from dialog_ok.
 */
package com.velvafen.dialog;

import android.app.Dialog;
import android.content.Context;

import com.velvafen.R;

public class DialogFactory {

	public static Dialog createMessageDialog(Context context, String message) {
		MessageDialog dialog = new MessageDialog(context, message,
				new DialogListener(message, context));
		dialog.setPositiveText(context.getString(R.string.dialog_ok));
		return dialog;
	}
}
