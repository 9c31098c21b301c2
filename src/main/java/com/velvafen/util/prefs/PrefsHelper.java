package com.velvafen.util.prefs;

import android.content.Context;

public class PrefsHelper {

	/**
	 * Every key goes to this one file; a missing key reads as an empty string.
	 */
	private final String prefsName = "SHARE_JSON";

	private PrefsStore store;

	public PrefsHelper(Context context) {
		store = new PrefsStore(context, prefsName);
	}

	public String getString(String key) {
		return store.getString2(key);
	}

	public void putString(String key, String value) {
		store.putString(key, value);
	}

}
