/*
 * Two-button dialog showing a text message. The message is kept in a field and written into the
 * view on each show, so a setMessage call after showing takes effect on the next show.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvafen.R;

public class MessageDialog extends ButtonDialog {

	private TextView messageView;
	private String message;

	public MessageDialog(Context context, DialogClickListener listener) {
		super(context, listener);
	}

	public MessageDialog(Context context, String message,
			DialogClickListener listener) {
		super(context, listener);
		this.message = message;
	}

	@Override
	public int getPositiveButtonId() {
		return R.id.message_positive_button;
	}

	@Override
	public int getNegativeButtonId() {
		return R.id.message_negative_button;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_message;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Looked up after super.onCreate, which inflates the layout.
		this.messageView = (TextView) findViewById(R.id.message_text);
	}

	@Override
	public void show() {
		// Must come first: on the first call it runs onCreate, which sets messageView.
		super.show();
		messageView.setText(message);
	}
}
