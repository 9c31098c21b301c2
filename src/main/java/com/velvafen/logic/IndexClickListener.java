/*
 * Click listener that passes the clicked view and a fixed position, given at construction, to
 * TitleActivity.onImageButtonClick.
 */
package com.velvafen.logic;

import android.view.View;

/**
 * 把被点击按钮的序号回传给TitleActivity.onImageButtonClick
 */
class IndexClickListener implements View.OnClickListener {
	final TitleActivity activity;
	private int index;

	public IndexClickListener(TitleActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.onImageButtonClick(index, v);
	}

}
