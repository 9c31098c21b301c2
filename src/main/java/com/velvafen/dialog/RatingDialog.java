/*
 * Two-button dialog for a star rating plus a comment. The label beside the bar is redrawn from the
 * rating on creation and on every change, and a counter label follows the comment's length.
 * getRating and getComment read the live views, so call them only after the dialog has been
 * created.
 */
package com.velvafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvafen.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class RatingDialog extends ButtonDialog implements
		RatingBar.OnRatingBarChangeListener, TextWatcher {

	@ViewInject(id = R.id.rating_bar)
	private RatingBar ratingBar;
	@ViewInject(id = R.id.rating_text)
	private TextView ratingText;
	@ViewInject(id = R.id.edit_text)
	private EditText commentEdit;
	@ViewInject(id = R.id.count_text)
	private TextView countText;

	public RatingDialog(Context context) {
		super(context);
	}

	public float getRating() {
		return ratingBar.getRating();
	}

	public String getComment() {
		return commentEdit.getText().toString();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Shows the bar's starting rating, since the change listener is attached only afterwards.
		ratingText.setText(String.format(
				getContext().getString(R.string.dialog_ratingtext),
				ratingBar.getRating()));
		ratingBar.setOnRatingBarChangeListener(this);
		commentEdit.addTextChangedListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Fills the same template as onCreate with the new value, whether or not the user made the
		// change.
		ratingText.setText(String.format(
				getContext().getString(R.string.dialog_ratingtext), rating));

	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_rating;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Updated only after an edit; until then the counter shows whatever text the layout gives
		// it.
		countText.setText(String.format(
				getContext().getString(R.string.dialog_comment_count), s.length()));
	}

	@Override
	public int getPositiveButtonId() {
		return R.id.rating_positive_button;
	}

	@Override
	public int getNegativeButtonId() {
		return R.id.rating_negative_button;
	}

}
