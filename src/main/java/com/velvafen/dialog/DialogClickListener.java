/*
 * Receives clicks on a ButtonDialog's two buttons, passing the dialog itself.
 */
package com.velvafen.dialog;

import android.app.Dialog;

public interface DialogClickListener {

	/** 积极按钮点击 */
	void onPositiveClick(Dialog dialog);

	/** 消极按钮点击 */
	void onNegativeClick(Dialog dialog);

}
