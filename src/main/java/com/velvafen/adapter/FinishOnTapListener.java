/*
 * Finishes the image viewer's activity on any tap on the photo, whatever the tap coordinates are.
 */
package com.velvafen.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class FinishOnTapListener implements OnPhotoTapListener {
	final ImgUrlPagerAdapter pager;
	FinishOnTapListener(ImgUrlPagerAdapter adapter){
		this.pager=adapter;
	}
	@Override
	public void onPhotoTap(View view, float x, float y) {
		pager.activity.finish();

	}

}
