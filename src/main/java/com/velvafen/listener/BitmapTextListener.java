/*
 * Callback with separate hooks for a loaded Bitmap and for loaded text.
 */
package com.velvafen.listener;

import android.graphics.Bitmap;

/**
 * @ClassName: BitmapTextListener
 * @Description: 获取Bitmap和Text的回调
 * 
 */
public interface BitmapTextListener {
	public void onBitmapLoaded(Bitmap bmp);

	public void onTextLoaded(String text);
}
