/*
 * Shows a "clearing cache finished" toast on the settings screen for any message it receives.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

class ClearCacheHandler extends Handler {
	final ClearCacheCallback owner;
	ClearCacheHandler(ClearCacheCallback callback) {
		this.owner = callback;
	}

	@Override
	public void dispatchMessage(Message msg) {
		owner.settings.showToast("清除缓存完成");
	}

}
