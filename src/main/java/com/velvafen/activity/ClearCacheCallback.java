/*
 * Confirmation listener for clearing the cache: on OK it starts a ClearCacheThread, which reports
 * back through the handler built here.
 */
package com.velvafen.activity;

import android.os.Handler;

import com.velvafen.views.DialogActionListener;

class ClearCacheCallback implements DialogActionListener{
	final ActivitySettings settings;
	Handler handler;

	ClearCacheCallback(ActivitySettings activitySettings) {
		this.settings = activitySettings;
		// The handler binds to the looper of the thread that constructs this callback.
		handler = new ClearCacheHandler(this);
	}

	@Override
	public void onIndexSelected(int index) {
	}

	@Override
	public void onConfirmed(boolean isOk) {
		if (isOk) {
			settings.cacheThread = new ClearCacheThread(this);
			settings.cacheThread.start();
		}
	}
}
