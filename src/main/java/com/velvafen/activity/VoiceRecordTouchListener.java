/*
 * Drives hold-to-record voice messages on the chat screen. A press starts recording to a new file
 * and shows the recording overlay. A release stops recording and sends the file as a type 2
 * message, unless the finger ended more than 200 pixels above the view or the clip ran under 1000
 * ms. A cancel stops recording without sending.
 */
package com.velvafen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velvafen.R;
import com.velvafen.model.ChatInput;
import com.velvafen.util.FileUtils;

import java.util.UUID;

class VoiceRecordTouchListener implements OnTouchListener {

	final ActivityChat activity;

	VoiceRecordTouchListener(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {

		// A press starts recording into a new random .amr file in cacheDir. Its path stays
		// in voiceFilePath until it is sent.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			activity.sendButton.setText(activity.getResources().getString(
					R.string.loose_to_cencel));
			activity.extraLayout.setVisibility(View.VISIBLE);
			activity.voiceFilePath = FileUtils.cacheDir
					+ UUID.randomUUID().toString() + ".amr";
			activity.audioRecorder.startRecording(activity.voiceFilePath);
		} else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			activity.sendButton.setText(activity.getResources().getString(
					R.string.press_to_record));

			// getY is relative to the view, so a release 250 pixels above its top gives f = 250
			// and the clip is dropped.
			float f = motionevent.getY() * -1;

			if (f > 200) {
				activity.extraLayout.setVisibility(View.GONE);
				activity.audioRecorder.stopRecording();
				activity.sendButton.setEnabled(false);
				return false;
			} else {
				long timeLength = activity.audioRecorder.stopRecording();
				// A clip under one second is not sent. The short-time hint stays shown and the
				// send button is disabled.
				if (timeLength < 1000) {
					activity.statusText.setText(activity.getResources()
							.getString(R.string.recording_shorttime));
					activity.rightIcon.setVisibility(View.VISIBLE);
					activity.leftIcon.setVisibility(View.GONE);
					activity.sendButton.setEnabled(false);
					return false;
				}
			}

			// Reached only by a release that passed both checks.
			activity.extraLayout.setVisibility(View.GONE);

			activity.pendingInput = new ChatInput();
			activity.pendingInput.setFilepath(activity.voiceFilePath);
			activity.sendMessage(2);
		} else if (motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.sendButton.setText(activity.getResources().getString(
					R.string.press_to_record));
			activity.extraLayout.setVisibility(View.GONE);
			activity.audioRecorder.stopRecording();
			return false;
		}

		// Reached by down, move and a sent release. The same 200-pixel rule picks the hint,
		// telling the user whether letting go now would cancel.
		float f = motionevent.getY() * -1;

		if (f > 200) {
			activity.statusText.setText(activity.getResources().getString(
					R.string.the_finger_off));
			activity.rightIcon.setVisibility(View.VISIBLE);
			activity.leftIcon.setVisibility(View.GONE);
		} else {
			activity.statusText.setText(activity.getResources().getString(
					R.string.the_finger));
			activity.leftIcon.setVisibility(View.VISIBLE);
			activity.rightIcon.setVisibility(View.GONE);
		}

		return false;
	}

}
