package com.velvafen.views;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * On a recorder error, releases the recorder and clears it so the next start makes a fresh one.
 */
class RecordErrorListener implements MediaRecorder.OnErrorListener {

	final AudioRecordManager manager;

	RecordErrorListener(AudioRecordManager audioRecordManager) {
		this.manager = audioRecordManager;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Log.i("RecordManager", "recorder error " + what + "/" + extra);
		try {
			mr.reset();
			mr.release();
		} catch (Exception e) {
		}
		this.manager.recorder = null;
		this.manager.outputFile = null;
	}
}
