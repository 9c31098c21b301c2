package com.velvafen.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * Any tap on the photo closes the viewer activity.
 */
class PhotoTapListener2 implements OnPhotoTapListener {
	final PhotoPagerAdapter2 pager;
	PhotoTapListener2(PhotoPagerAdapter2 adapter){
		this.pager=adapter;
	}
	@Override
	public void onPhotoTap(View view, float x, float y) {
		pager.activity.finish();

	}

}
