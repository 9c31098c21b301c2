/*
 * Connects the download started in VoicePlayer.toggle to VoicePlayer.play, passing on the row
 * position and local path that were fixed when the callback was built.
 */
package com.velvafen.adapter;

import com.velvafen.util.LogUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Download of a received voice file; plays it once it is stored.
 */
class VoiceFetchCallback extends AjaxCallBack<File> {
	final VoicePlayer player;
	private final int position;
	private final String path;

	VoiceFetchCallback(VoicePlayer player, int position, String path) {
		this.player = player;
		this.position = position;
		this.path = path;
	}

	@Override
	public void onSuccess(File file) {
		// The File argument is ignored, because play opens path, the same path toggle gave as the
		// download target.
		player.play(position, path);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		LogUtils.logError("voice download failed: " + strMsg);
	}
}
