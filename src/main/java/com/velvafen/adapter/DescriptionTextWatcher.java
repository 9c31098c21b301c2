package com.velvafen.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the edited description back into the adapter's photo at the bound position, so the
 * batch upload sends it.
 */
class DescriptionTextWatcher implements TextWatcher {

	final BusinessPhotoAdapter adapter;
	private final int position;

	DescriptionTextWatcher(BusinessPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (position < adapter.photos.size()) {
			adapter.photos.get(position).setDescription(s.toString());
		}
	}
}
