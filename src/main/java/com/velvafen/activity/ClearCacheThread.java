/*
 * Deletes the app directory through FileUtils on its own thread, then sends message 1 to the
 * callback's handler to signal completion.
 */
package com.velvafen.activity;

import android.os.Looper;

import com.velvafen.util.FileUtils;

class ClearCacheThread extends Thread {
	final ClearCacheCallback owner;

	ClearCacheThread(ClearCacheCallback callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		super.run();
		Looper.prepare();
		FileUtils.deleteFile(FileUtils.appDir);
		owner.handler.sendEmptyMessage(1);
	}
}
