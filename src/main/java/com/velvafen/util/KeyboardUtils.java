package com.velvafen.util;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an edit field. */
public class KeyboardUtils {

	public static void showKeyboard(Context context, EditText edit) {
		edit.requestFocus();
		imm(context).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(Context context, EditText edit) {
		imm(context).hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * Returns true if the keyboard was shown and is being hidden; the receiver then hears when
	 * it is gone.
	 */
	public static boolean hideKeyboardWithReceiver(Context context, EditText edit, ResultReceiver receiver) {
		return imm(context).hideSoftInputFromWindow(edit.getWindowToken(), 0, receiver);
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
