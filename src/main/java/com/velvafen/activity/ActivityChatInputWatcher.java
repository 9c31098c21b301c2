/*
 * Keeps the chat's photo button in step with the message box. After each edit it checks whether
 * any text is left and stores that in the activity's hasInputText flag. It then restyles the same
 * button, either as an enlarged send button or back to its base size with the more-options look.
 */
package com.velvafen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.velvafen.R;

class ActivityChatInputWatcher implements TextWatcher {

	final ActivityChat activity;

	ActivityChatInputWatcher(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		ViewGroup.LayoutParams parms = activity.photoButton.getLayoutParams();
		if (editable.length() > 0) {
			activity.photoButton.setEnabled(true);
			activity.hasInputText = true;

			// The send look is scaled from the stored base size and the int casts truncate: a base
			// of 40 by 40 gives 66 by 56.
			parms.width = (int) (activity.width * 1.65);
			parms.height = (int) (activity.height * 1.4);
			activity.photoButton.setLayoutParams(parms);
			activity.photoButton.setBackgroundResource(R.drawable.btn_primary);
			activity.photoButton.setText("发送");
		} else {
			activity.photoButton.setEnabled(true);
			activity.hasInputText = false;

			parms.width = activity.width;
			parms.height = activity.height;
			activity.photoButton.setLayoutParams(parms);
			activity.photoButton.setBackgroundResource(R.drawable.btn_more);
			activity.photoButton.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
