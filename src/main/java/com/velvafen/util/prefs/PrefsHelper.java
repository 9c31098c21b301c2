/*
 * Gives string access to the SHARE_JSON preferences file through a PrefsStore. It also offers
 * static readers over the app's default preferences, which are a separate store, so keys written
 * by putString are not visible to them.
 */
package com.velvafen.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

	private final String prefsName = "SHARE_JSON";

	private PrefsStore store;

	public PrefsHelper(Context context) {
		store = new PrefsStore(context, prefsName);
	}

	/**
	 * An absent key reads as an empty string, the default PrefsStore supplies.
	 */
	public String getString(String key) {
		return store.getString(key);
	}

	public void putString(String key, String value) {
		store.putString(key, value);
	}

	/** Settings (the chat connection's) live in the app's default preferences. */
	private static SharedPreferences settings(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getStringPref(Context context, String key, String defValue) {
		return settings(context).getString(key, defValue);
	}

	public static int getIntPref(Context context, String key, int defValue) {
		return settings(context).getInt(key, defValue);
	}

	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		return settings(context).getBoolean(key, defValue);
	}

}
