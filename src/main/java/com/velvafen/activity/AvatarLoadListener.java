/*
 * Turns a freshly loaded avatar into a blurred background for ActivityMyInfo. Only the completion
 * callback acts; start, failure and cancel leave the background as it was.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.velvafen.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
    final ActivityMyInfo activity;

    AvatarLoadListener(ActivityMyInfo activityMyInfo) {
        activity = activityMyInfo;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Blur runs first on the loaded image, then the blurred result is compressed.
        Bitmap compressBitmap = BitmapUtils.compressBitmap(BitmapUtils.blurBitmap(loadedImage));
        // Drops 10 pixels from the left and top only, so a 200x200 result becomes 190x190 starting
        // at (10,10). A side of 10 pixels or less gives a non-positive size, which createBitmap
        // rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(compressBitmap, 10, 10, compressBitmap.getWidth() - 10, compressBitmap.getHeight() - 10);
        activity.backgroundImage.setImageBitmap(bitmap);
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
