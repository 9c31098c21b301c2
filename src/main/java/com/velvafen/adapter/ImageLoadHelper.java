/*
 * Starts the full-size image load for one pager page as soon as it is constructed. It pairs a
 * completion listener and a progress listener, each of which ends up hiding the page's loading
 * view.
 */
package com.velvafen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.model.ImgUrl;

class ImageLoadHelper {
	final ImgUrlPagerAdapter pager;
	private ImgUrl url;
	public ImageLoadHelper(ImgUrlPagerAdapter adapter,ImgUrl url, ImageView photoView, ImageView loadingView, TextView percentText) {
		this.pager=adapter;
		this.url = url;
		this.pager.imageLoader.displayImageWithProgress(this.url.url, photoView, new ImageLoadedListener(this,loadingView), new ImageLoadProgressListener(this,percentText,loadingView));

	}


}
