/*
 * Hides a page's loading view once the full image has finished loading. Start, failure and
 * cancellation do nothing, so in those cases the loading view stays visible.
 */
package com.velvafen.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadedListener implements ImageLoadingListener {
	private final ImageView loadingView;
	final ImageLoadHelper helper;
	ImageLoadedListener(ImageLoadHelper helper,ImageView loadingView){
		this.helper=helper;
		this.loadingView=loadingView;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		loadingView.setVisibility(View.GONE);

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
