package com.example.dadaemoji_lib.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that shows emoticon codes as pictures while the text is typed or set; the text itself
 * keeps the codes.
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (getText() != null) {
			EmojiTextView.addEmojis(getContext(), getText(), (int) getTextSize());
		}
	}
}
