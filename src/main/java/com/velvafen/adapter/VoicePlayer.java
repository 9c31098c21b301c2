package com.velvafen.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvafen.model.ChatInput;
import com.velvafen.model.XmppMessageNew;
import com.velvafen.util.AudioPlayer;
import com.velvafen.util.FileUtils;
import com.velvafen.util.LogUtils;

import java.io.IOException;

import net.tsz.afinal.FinalHttp;

/**
 * Voice playback of the new chat screen, through the app's single AudioPlayer. While a row plays,
 * ActivityChatNew.playingIndex names it and sensorActive lets the proximity sensor switch to the
 * earpiece.
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener {

	final ChatMessageAdapter adapter;
	private MediaPlayer mediaPlayer;

	VoicePlayer(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	/** Plays the row's voice, or stops it when it is the one playing. */
	void toggle(int position) {
		boolean playing = mediaPlayer != null && adapter.activity.playingIndex == position;
		stopPlaying(position);
		if (playing)
			return;
		XmppMessageNew msg = adapter.messages.get(position);
		String path = adapter.voicePath(msg);
		if (path == null)
			return;
		if (FileUtils.fileExists(path))
			play(position, path);
		else
			new FinalHttp().download(JSON.parseObject(msg.getContent(), ChatInput.class)
					.getAmrpath(), path, new VoiceFetchCallback(this, position, path));
	}

	void play(int position, String path) {
		try {
			mediaPlayer = AudioPlayer.play(path, this);
		} catch (IOException e) {
			LogUtils.logError("voice play failed: " + e);
			return;
		}
		adapter.activity.playingIndex = position;
		adapter.activity.sensorActive = true;
		XmppMessageNew msg = adapter.messages.get(position);
		if (msg.getSendMeorHim() == 1 && msg.getMsgStatus() != 1) {
			msg.setMsgStatus(1);
			adapter.saveRow(msg);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlaying(adapter.activity.playingIndex);
	}

	/** Stops playback and leaves the earpiece mode; position is the row that played. */
	public void stopPlaying(int position) {
		if (mediaPlayer != null)
			AudioPlayer.stop();
		mediaPlayer = null;
		adapter.activity.playingIndex = -1;
		adapter.activity.sensorActive = false;
		adapter.activity.sensorMask.setVisibility(View.GONE);
		adapter.activity.audioManager.setMode(AudioManager.MODE_NORMAL);
		adapter.notifyDataSetChanged();
	}

	public void pausePlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
