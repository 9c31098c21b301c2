/*
 * Fans a connectivity-change broadcast out to every listener in the static netChangeListeners
 * list; any other broadcast action is ignored.
 */
package com.velvafen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Connectivity receiver (manifest filter android.net.conn.CONNECTIVITY_CHANGE): tells every
 * registered NetChangeListener that the network state changed.
 */
public class XXBroadcastReceiver extends BroadcastReceiver {

	public static ArrayList<NetChangeListener> netChangeListeners = new ArrayList<NetChangeListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Iterates a copy, so a listener that adds or removes itself inside onNetChange cannot
			// break the loop with a ConcurrentModificationException.
			for (NetChangeListener listener : new ArrayList<NetChangeListener>(netChangeListeners)) {
				listener.onNetChange();
			}
		}
	}
}
