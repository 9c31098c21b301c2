/*
 * Makes the loaded avatar the blurred background of the user-info screen. When the image loader
 * finishes, the bitmap is blurred and set on backgroundView; start, failure and cancel do nothing.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.velvafen.util.BitmapBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class UserInfoAvatarLoadListener implements ImageLoadingListener {

	final ActivityUserInfo activity;

	UserInfoAvatarLoadListener(ActivityUserInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// backgroundView shows the bitmap BitmapBlur returns, not loadedImage itself; the loader's
		// own target view is left as the loader set it.
		Bitmap blurred = BitmapBlur.blur(loadedImage, 50, false);
		activity.backgroundView.setImageBitmap(blurred);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
