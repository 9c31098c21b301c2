/*
 * Base for dialogs with a positive and a negative button, whose ids and layout come from the
 * subclass. The first show runs onCreate, which inflates the layout through InjectedDialog and
 * then looks up both buttons; every show then writes the button texts. A click on either button
 * goes to the DialogClickListener, which decides whether to close the dialog; with no listener
 * set, the dialog dismisses itself.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velvafen.R;

/** 一般性两个按钮的对话框 */
public abstract class ButtonDialog extends InjectedDialog implements
		View.OnClickListener {

	private String positiveText;
	private String negativeText;
	private Button positiveButton;
	private Button negativeButton;
	private DialogClickListener listener;

	public ButtonDialog(Context context, DialogClickListener listener) {
		this(context);
		this.listener = listener;
	}

	public ButtonDialog(Context context) {
		super(context);
	}

	private void initViews() {
		// Texts set before the first show are kept.
		if (positiveText == null)
			positiveText = getContext().getResources().getString(
					R.string.dialog_positive);
		if (negativeText == null)
			negativeText = getContext().getResources().getString(
					R.string.dialog_negative);

		// The ids come from the subclass, so both buttons must exist in the layout it inflates, or
		// setOnClickListener fails on a null view.
		positiveButton = (Button) findViewById(getPositiveButtonId());
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) findViewById(getNegativeButtonId());
		negativeButton.setOnClickListener(this);

	}

	/** 积极按钮资源id */
	public abstract int getPositiveButtonId();

	/** 消极按钮资源id */
	public abstract int getNegativeButtonId();

	public void setListener(DialogClickListener listener) {
		this.listener = listener;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public DialogClickListener getListener() {
		return listener;
	}

	@Override
	public void onClick(View view) {
		// Any other id is ignored here, so a subclass can route extra clickable views through this
		// same handler after calling it.
		if (view.getId() == getPositiveButtonId()) {
			if (getListener() != null) {
				getListener().onPositiveClick(this);
			} else {
				dismiss();
			}
		} else if (view.getId() == getNegativeButtonId()) {
			if (getListener() != null) {
				getListener().onNegativeClick(this);
			} else {
				dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initViews();
	}

	@Override
	public void show() {
		// On the first call super.show() runs onCreate, so the buttons exist before their texts
		// are set; texts changed later appear on the next show.
		super.show();
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
	}
}
