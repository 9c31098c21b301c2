package com.velvafen.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;

import com.example.dadaemoji_lib.emoji.EmojiTextView;
import com.velvafen.exceptions.ApiException;

/** Emoticon codes such as "[微笑]" shown as images; chat JIDs and user names. */
public class FaceTextUtil {

	/**
	 * The text with each known emoticon code drawn as its image; small (list rows) draws them
	 * at 18dp, else (chat bubbles) at 24dp.
	 */
	public static SpannableString toSpannable(Context context, String text, boolean small) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		EmojiTextView.addEmojis(context, span, LayoutUtils.dpToPx(context, small ? 18 : 24));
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

	/** The chat JID of a user name (domain pgos). */
	public static String toJid(String userName) {
		return userName + "@pgos";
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
