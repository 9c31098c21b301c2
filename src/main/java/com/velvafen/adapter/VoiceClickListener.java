package com.velvafen.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvafen.activity.ActivityChat;
import com.velvafen.util.AudioPlayer;
import com.velvafen.util.LogUtils;

import java.io.IOException;

/**
 * Tap on a voice bubble of the old chat screen: plays the file (a second tap stops it), marks a
 * received voice read and lets the proximity sensor switch to the earpiece while it plays.
 */
class VoiceClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	final ChatAdapter adapter;
	private final String filepath;
	private final ImageView icon;
	private final boolean isMe;
	private final int position;
	private final int delivered;
	private final ImageButton unreadButton;
	private final int _id;

	VoiceClickListener(ChatAdapter adapter, String filepath, ImageView icon, boolean isMe,
			int position, int delivered, ImageButton unreadButton, int _id) {
		this.adapter = adapter;
		this.filepath = filepath;
		this.icon = icon;
		this.isMe = isMe;
		this.position = position;
		this.delivered = delivered;
		this.unreadButton = unreadButton;
		this._id = _id;
	}

	@Override
	public void onClick(View v) {
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
			onCompletion(null);
			return;
		}
		try {
			AudioPlayer.play(filepath, this);
		} catch (IOException e) {
			LogUtils.logError("voice play failed: " + e);
			return;
		}
		icon.setSelected(true);
		ActivityChat.proximityEnabled = true;
		unreadButton.setVisibility(View.GONE);
		if (!isMe)
			adapter.playVoiceDelayed(_id, false, false, 0);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		icon.setSelected(false);
		ActivityChat.proximityEnabled = false;
	}
}
