/*
 * Decodes one image file in the background and sets the result on an image view. The view is held
 * weakly, so the task does not keep it alive, and a bitmap is applied only if the view still
 * exists.
 */
package com.velvafen.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velvafen.util.BitmapUtils;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask {

    /**
     * Cleared once the view is collected, and then showBitmap does nothing.
     */
    private final WeakReference<ImageView> imageRef;

    final ImageGridAdapter adapter;

    public BitmapLoadTask(ImageGridAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        imageRef = new WeakReference<ImageView>(imageView);
    }

    protected Bitmap loadBitmap(String... paths) {
        // Only the first path is used; further paths are ignored.
        return BitmapUtils.decodeSampledFile(paths[0]);
    }

    protected void showBitmap(Bitmap bm) {
        if (imageRef == null || bm == null)
            return;
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(bm);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only when execute received an actual String[] as its varargs array.
        // Separate arguments would arrive as an Object[] and throw ClassCastException.
        return loadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // AsyncTask skips this after cancel, so a cancelled task never sets its bitmap.
        showBitmap((Bitmap) result);
    }

}
