/*
 * Receives the result of picking an avatar for ActivityMyInfo. The returned text is sent to the
 * server as the new head photo, and the bitmap is kept on the activity.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;

import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;

class AvatarSelectCallback implements BitmapTextListener {
    final ActivityMyInfo activity;

    AvatarSelectCallback(ActivityMyInfo activityMyInfo) {
        activity = activityMyInfo;
    }

    public void onTextLoaded(String text) {
        System.out.println(getClass() + text);
        // The server's reply is delivered to the activity's httpCallback.
        ServerApi.updateHeadPhoto(activity.context, activity.httpCallback, text);
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        activity.avatarBitmap = bitmap;
    }
}
