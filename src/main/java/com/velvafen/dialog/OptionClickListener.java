/*
 * Adds a picked image index to the two-button callbacks it extends.
 */
package com.velvafen.dialog;

public interface OptionClickListener extends DialogClickListener {

	/** 图片选择点击 */
	void onOptionSelected(int index);

}
