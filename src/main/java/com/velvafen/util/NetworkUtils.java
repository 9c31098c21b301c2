/*
 * Sorts the active connection into one of the four int constants, using the active network info of
 * ConnectivityManager.
 */
package com.velvafen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static final int NONE = 0, WIFI = 1, MOBILE = 2, OTHER = 3;

	/** The kind of the active connection; NONE (0) when offline. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not yet connected counts as NONE, as does a missing
		// ConnectivityManager.
		if (info == null || !info.isConnected())
			return NONE;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return WIFI;
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : OTHER;
	}
}
