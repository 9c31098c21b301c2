/*
 * Turns a volume level carried in a message's what field into one of eight images on the
 * recorder's volume view.
 */
package com.velvafen.audiorecorder;

import android.os.Handler;
import android.os.Message;

class VolumeIconHandler extends Handler {

	final Mp3Recorder recorder;

	VolumeIconHandler(Mp3Recorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Thresholds are tested from high to low, so the first one met wins. RecordThread's
		// closing 1200 lands in this top branch. A silent buffer's mean of 0 gives negative
		// infinity, which casts to Integer.MIN_VALUE and falls to the last branch.
		if (msg.what >= 39) {
			recorder.volumeView.setImageResource(2130838105);
		} else if (msg.what >= 38) {
			recorder.volumeView.setImageResource(2130838110);
		} else if (msg.what >= 37) {
			recorder.volumeView.setImageResource(2130838111);
		} else if (msg.what >= 36) {
			recorder.volumeView.setImageResource(2130838106);
		} else if (msg.what >= 35) {
			recorder.volumeView.setImageResource(2130838107);
		} else if (msg.what >= 34) {
			recorder.volumeView.setImageResource(2130838112);
		} else if (msg.what >= 33) {
			recorder.volumeView.setImageResource(2130838113);
		} else {
			recorder.volumeView.setImageResource(2130838108);
		}
	}
}
