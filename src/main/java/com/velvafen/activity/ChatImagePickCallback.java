package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.velvafen.model.ChatInput;
import com.velvafen.listener.BitmapTextListener;
import com.velvafen.util.FileUtils;

import java.io.File;
import java.util.UUID;

class ChatImagePickCallback implements BitmapTextListener {

	final ActivityChat activity;

	ChatImagePickCallback(ActivityChat activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
	}

	@Override
	public void onTextLoaded(String text) {
		// The picked file is moved to a random .jpg name in cacheDir (or kept where it is if it
		// cannot be moved), and the chat goes out as
		// type 1 with that path.
		String filepath = FileUtils.cacheDir + UUID.randomUUID().toString()
				+ ".jpg";
		activity.pendingInput = new ChatInput();
		File file = new File(text);
		if (!file.renameTo(new File(filepath))) {
			filepath = text;
		}
		activity.pendingInput.setFilepath(filepath);
		activity.sendMessage(1);
	}
}
