/*
 * Receives an avatar pick for the user-info screen. The bitmap is kept on the activity, and the
 * text result is sent with the activity's context and HTTP callback to ServerApi.updateHeadPhoto.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;

import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;

class AvatarPickCallback implements BitmapTextListener {

	final ActivityUserInfo activity;

	AvatarPickCallback(ActivityUserInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		activity.avatarBitmap=bitmap;
	}

	@Override
	public void onTextLoaded(String text) {
		ServerApi.updateHeadPhoto(activity.context, activity.httpCallback, text);
	}

}
