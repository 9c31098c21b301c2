/*
 * Turns byte progress into a percentage shown in the page's text view. At 100 percent it hides the
 * text and posts a message carrying the loading view to the pager's handler, which hides that view
 * 500 ms later.
 */
package com.velvafen.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageLoadProgressListener implements ImageLoadingProgressListener {
	private final ImageView loadingView;
	final ImageLoadHelper helper;
	private final TextView percentText;
	ImageLoadProgressListener(ImageLoadHelper helper,TextView percentText,ImageView loadingView){
		this.helper=helper;
		this.percentText=percentText;
		this.loadingView=loadingView;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Float division keeps the fraction: 512 of 1024 gives 50, where integer division would
		// give 0.
		int percent = (int) ((current / (float) total) * 100);
		percentText.setText(percent + "%");
		// Truncation means only a complete download reaches 100; 1023 of 1024 gives 99.
		if (percent == 100) {
			percentText.setVisibility(View.GONE);
			Message msg = new Message();
			msg.obj = loadingView;
			helper.pager.handler.sendMessageDelayed(msg, 500);
		}

	}

}
