package com.velvafen.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.velvafen.app.MyApplication;
import com.velvafen.exceptions.ApiException;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Emoticon codes such as "[微笑]" shown as images; chat JIDs and user names. */
public class FaceTextUtil {

	private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

	/**
	 * The text with each known emoticon code drawn as its image; small (list rows) draws them
	 * at 18dp, else (chat bubbles) at 24dp.
	 */
	public static SpannableString toSpannable(Context context, String text, boolean small) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		MyApplication app = MyApplication.getInstance();
		Map<String, Integer> faces = app == null ? null : app.getEmoticonMap();
		if (faces == null)
			return span;
		int size = LayoutUtils.dpToPx(context, small ? 18 : 24);
		Matcher m = FACE.matcher(span);
		while (m.find()) {
			Integer id = faces.get(m.group());
			if (id == null)
				continue;
			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, size, size);
			span.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static SpannableString toFaceText(Context context, String text, boolean small) {
		return toSpannable(context, text, small);
	}

	public static SpannableString replaceFaces(Context context, String text, boolean small) {
		return toSpannable(context, text, small);
	}

	/** The user name of a JID: the part before "@" (the whole text if it has none). */
	public static String toUserName(String jid) {
		if (jid == null)
			return null;
		int at = jid.indexOf('@');
		return at < 0 ? jid : jid.substring(0, at);
	}

	public static String parseUserName(String jid) {
		return toUserName(jid);
	}

	public static String getNameFromJid(String jid) {
		return toUserName(jid);
	}

	/** Accepts a login account: letters, digits and _ - . @ only. */
	public static void checkInput(Editable text) throws ApiException {
		if (!text.toString().matches("[0-9A-Za-z_.@-]*"))
			throw new ApiException("invalid account: " + text);
	}
}
