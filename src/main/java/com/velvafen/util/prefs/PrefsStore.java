/*
 * Reads and writes one named SharedPreferences file in private mode, fetching it through the
 * Context again on every call instead of caching it. The instance holds the Context for as long as
 * it lives.
 */
package com.velvafen.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private Context context;
	private String prefsName;

	public PrefsStore(Context context, String prefsName) {
		super();
		this.context = context;
		this.prefsName = prefsName;
	}

	public String getString(String key) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		// Missing keys read as an empty string here and as -1 in getInt. A stored empty string or
		// -1 therefore looks the same as an absent key.
		return preferences.getString(key, "");
	}

	public void putInt(String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is discarded.
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		SharedPreferences preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		return preferences.getInt(key, -1);
	}

}
