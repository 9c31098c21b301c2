package com.example.dadaemoji_lib.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvafen.app.MyApplication;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that shows each "[name]" emoticon code as its picture.
 */
public class EmojiTextView extends TextView {

	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null && text.length() > 0) {
			text = addEmojis(getContext(), new SpannableStringBuilder(text), (int) getTextSize());
			type = BufferType.SPANNABLE;
		}
		super.setText(text, type);
	}

	/**
	 * Puts the picture of MyApplication's emoticon table (size x size px) over each known code in
	 * text, replacing the emoticon pictures set before.
	 */
	public static Spannable addEmojis(Context context, Spannable text, int size) {
		Map<String, Integer> emoticons = MyApplication.getInstance().getEmoticonMap();
		if (emoticons == null) {
			return text;
		}
		for (ImageSpan old : text.getSpans(0, text.length(), ImageSpan.class)) {
			text.removeSpan(old);
		}
		Matcher m = CODE.matcher(text);
		while (m.find()) {
			Integer resId = emoticons.get(m.group());
			if (resId != null) {
				Drawable d = context.getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				text.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return text;
	}

	/** Whether code is a known emoticon code. */
	static boolean isEmoji(String code) {
		Map<String, Integer> emoticons = MyApplication.getInstance().getEmoticonMap();
		return emoticons != null && emoticons.containsKey(code);
	}
}
