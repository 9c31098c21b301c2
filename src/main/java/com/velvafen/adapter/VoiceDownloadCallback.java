/*
 * Carries every argument of ChatAdapter.playVoice across an asynchronous voice download and passes
 * them on unchanged once the download succeeds. All values are captured for a single row when the
 * callback is built. A failed download is only logged, so the bubble is not set up.
 */
package com.velvafen.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.util.LogUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Download of a voice file for ChatAdapter; once stored, the bubble is set up from the local copy
 * as for a cached file.
 */
class VoiceDownloadCallback extends AjaxCallBack<File> {
	final ChatAdapter adapter;
	private final String filepath;
	private final ImageView icon;
	private final boolean isMe;
	private final int position;
	private final TextView minLabel;
	private final RelativeLayout playBtn;
	private final int delivered;
	private final ImageButton unreadButton;
	private final int _id;

	/**
	 * The parameters come in a different order from playVoice, and onSuccess puts them back in
	 * order. A new argument therefore has to be added in both places.
	 */
	VoiceDownloadCallback(ChatAdapter adapter, String filepath, ImageView icon, boolean isMe,
			int position, TextView minLabel, RelativeLayout playBtn, int delivered,
			ImageButton unreadButton, int _id) {
		this.adapter = adapter;
		this.filepath = filepath;
		this.icon = icon;
		this.isMe = isMe;
		this.position = position;
		this.minLabel = minLabel;
		this.playBtn = playBtn;
		this.delivered = delivered;
		this.unreadButton = unreadButton;
		this._id = _id;
	}

	@Override
	public void onSuccess(File file) {
		// The downloaded File is not used, because playVoice is given filepath instead. This only
		// works if the download was stored at that path.
		adapter.playVoice(position, filepath, playBtn, minLabel, isMe, icon, delivered,
				unreadButton, _id);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Nothing is retried, and the row's views are left untouched.
		LogUtils.logError("voice download failed: " + strMsg);
	}
}
