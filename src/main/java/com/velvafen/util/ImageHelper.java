package com.velvafen.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Loads images by URL (or local path) into views with universal-image-loader, caching in memory
 * and on disk. The shared ImageLoader is set up on first use.
 */
public class ImageHelper {

	private static ImageHelper instance;

	private final ImageLoader loader;
	private final DisplayImageOptions options;

	public ImageHelper(Context context) {
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		loader = ImageLoader.getInstance();
		synchronized (ImageHelper.class) {
			if (!loader.isInited())
				loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
						.defaultDisplayImageOptions(options).build());
		}
	}

	public static synchronized ImageHelper getInstance(Context context) {
		if (instance == null)
			instance = new ImageHelper(context);
		return instance;
	}

	/** UIL needs a scheme: a bare local path becomes a file URI. */
	private static String uri(String url) {
		return url != null && url.startsWith("/") ? "file://" + url : url;
	}

	public void displayImage(String url, ImageView view) {
		loader.displayImage(uri(url), view, options);
	}

	/**
	 * Shows the cached copy if there is one; with resetBeforeLoading false the view keeps its
	 * old image until the new one is there.
	 */
	public void displayImageCached(String url, ImageView view, boolean resetBeforeLoading) {
		loader.displayImage(uri(url), view, new DisplayImageOptions.Builder().cloneFrom(options)
				.resetViewBeforeLoading(resetBeforeLoading).build());
	}

	public void displayImageWithListener(String url, ImageView view, ImageLoadingListener listener) {
		loader.displayImage(uri(url), view, options, listener);
	}

	public void displayImageWithProgress(String url, ImageView view, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		loader.displayImage(uri(url), view, options, listener, progressListener);
	}
}
