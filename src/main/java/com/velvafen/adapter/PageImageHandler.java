/*
 * Hides the ImageView carried in each message's obj; the progress listener posts these messages to
 * remove the loading view after a download finishes.
 */
package com.velvafen.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class PageImageHandler extends Handler {
	final ImgUrlPagerAdapter pager;
	PageImageHandler(ImgUrlPagerAdapter adapter){
		this.pager=adapter;
	}
	@Override
	public void dispatchMessage(Message msg) {
		ImageView image = (ImageView) msg.obj;
		image.setVisibility(View.GONE);
	}
}
