package com.velvafen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for posts with @mentions.
 */
public class ATTextView extends TextView {

	public ATTextView(Context context) {
		super(context);
	}

	public ATTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The shown text as plain text, without its spans (for copying).
	 */
	public String getFitSpanText() {
		return getText().toString();
	}
}
