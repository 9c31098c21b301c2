package com.velvafen.dialog;

import android.app.Dialog;

public interface ItemClickListener {

	/**
	 * position is the index into the dialog's items array.
	 */
	void onItemSelected(Dialog dialog, int position);

}
