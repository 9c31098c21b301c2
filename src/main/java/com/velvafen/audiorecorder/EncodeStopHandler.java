package com.velvafen.audiorecorder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs on the encoder's looper and holds the EncodeThread only weakly.
 */
class EncodeStopHandler extends Handler {
	WeakReference<EncodeThread> threadRef;

	public EncodeStopHandler(EncodeThread e) {
		threadRef = new WeakReference<EncodeThread>(e);
	}

	@Override
	public void handleMessage(Message msg) {
		// What 1 is the stop signal RecordThread sends after it releases AudioRecord. Quitting the
		// looper lets the thread end, so RecordThread's join can return.
		if (msg.what == 1) {
			EncodeThread e = threadRef.get();
			// Just in case we had any pending message for encoding
			while (e.processData() > 0)
				;
			// Drops queued messages before the flush, so no queued encode runs after release.
			removeCallbacksAndMessages(null);

			// Flush and release the encoder
			e.flushAndRelease();
			getLooper().quit();
		}
		super.handleMessage(msg);
	}
}
