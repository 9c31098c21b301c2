/*
 * Delivers an avatar load result to the third registration screen: a bitmap is shown in its avatar
 * view, and the text result is kept as the avatar path.
 */
package com.velvafen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.velvafen.listener.BitmapTextListener;

class AvatarLoadCallback implements BitmapTextListener {
	final ActivityRegThree owner;

	AvatarLoadCallback(ActivityRegThree activityRegThree) {
		this.owner = activityRegThree;
	}

	@SuppressLint("NewApi")
	@Override
	public void onBitmapLoaded(Bitmap bm) {
		// A null bitmap leaves the current image and background as they were.
		if (bm != null) {
			owner.avatarView.setImageBitmap(bm);
			owner.avatarView.setBackgroundColor(owner.getResources().getColor(2131230745));
		}
	}

	@Override
	public void onTextLoaded(String text) {
		owner.avatarPath = text;
	}

}
