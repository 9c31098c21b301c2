package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar: a RoundedImageView whose corner radius is half its shorter side.
 */
public class RoundImageView extends RoundedImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setCornerRadius(Math.min(w, h) / 2);
	}
}
