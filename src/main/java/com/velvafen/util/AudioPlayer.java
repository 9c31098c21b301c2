package com.velvafen.util;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one chat voice file at a time. */
public class AudioPlayer {

	private static MediaPlayer player;

	/** Stops what is playing and plays the file; the listener hears when it ends. */
	public static MediaPlayer play(String path, MediaPlayer.OnCompletionListener listener) throws IOException {
		stop();
		player = new MediaPlayer();
		player.setDataSource(path);
		player.setOnCompletionListener(listener);
		player.prepare();
		player.start();
		return player;
	}

	public static boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public static void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
