/*
 * Decodes one image file on a background thread and shows it in an ImageView held only weakly.
 * doInBackground hands the path array to loadBitmap, and onPostExecute passes the result to
 * showBitmap on the UI thread.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velvafen.util.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 异步图片处理
 */
class BitmapLoadTask extends AsyncTask {
	final ActivitySelPhoto owner;
	private final WeakReference<ImageView> imageRef;

	public BitmapLoadTask(ActivitySelPhoto activitySelPhoto, ImageView imageView) {
		this.owner = activitySelPhoto;
		this.imageRef = new WeakReference<ImageView>(imageView);
	}

	/**
	 * Only the first path is decoded, scaled through BitmapUtils.
	 */
	protected Bitmap loadBitmap(String... uris) {
		return BitmapUtils.decodeFileScaled(uris[0]);
	}

	protected void showBitmap(Bitmap bitmap) {
		// Nothing is set if decoding gave null or the view has since been collected.
		if (imageRef != null && bitmap != null) {
			final ImageView imageView = imageRef.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... uris) {
		return loadBitmap((String[]) uris);
	}

	@Override
	protected void onPostExecute(Object bitmap) {
		showBitmap((Bitmap) bitmap);
	}
}
