/*
 * Two-button dialog holding one text field. Its setters only store values; onCreate, which runs on
 * the first show, copies them into the field, so they must be called before that. A maxLength
 * other than -1 adds a length filter and a live counter label, which this class updates as the
 * field's TextWatcher.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvafen.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class InputDialog extends ButtonDialog implements TextWatcher {

	@ViewInject(id = R.id.input_edit_text)
	private EditText inputEdit;
	@ViewInject(id = R.id.input_count_text)
	private TextView countText;
	private String hint = "";
	private String text = "";
	private int minLines = 2;
	/**
	 * -1 means no limit and no counter.
	 */
	private int maxLength = -1;
	private int gravity = Gravity.TOP;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public InputDialog(Context context) {
		super(context);
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/**
	 * Reads the field, which is injected in onCreate, so call this only after the dialog has been
	 * created.
	 */
	public String getInputText() {
		return inputEdit.getText().toString();
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLines(int minLines) {
		this.minLines = minLines;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_input;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default type is left to the layout; only a different value is applied.
		if (inputType != InputType.TYPE_CLASS_TEXT) {
			inputEdit.setInputType(inputType);
		}

		if (maxLength != -1) {
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
			// Attached before setText below, so the counter is redrawn from the field's actual
			// filtered length once the text is placed.
			inputEdit.addTextChangedListener(this);
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.format(
					getContext().getString(R.string.edit_text_count),
					text.length(), maxLength));
		}
		inputEdit.setMinLines(minLines);
		inputEdit.setGravity(gravity);
		inputEdit.setHint(hint);
		inputEdit.setText(text);
		// Puts the cursor after the preset text.
		inputEdit.setSelection(inputEdit.getText().length());
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This watcher is attached only when a limit is set, so maxLength is never -1 here.
		countText.setText(String.format(
				getContext().getString(R.string.edit_text_count), s.length(),
				maxLength));
	}

	@Override
	public int getPositiveButtonId() {
		return R.id.input_positive_button;
	}

	@Override
	public int getNegativeButtonId() {
		return R.id.input_negative_button;
	}
}
