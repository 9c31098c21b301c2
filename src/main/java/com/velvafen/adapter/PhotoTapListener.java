/*
 * Reports a tap on one pager page's photo, with that page's index, to the adapter's position
 * listener if one is set. Tap coordinates are ignored.
 */
package com.velvafen.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
    PhotoTapListener(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final PhotoPagerAdapter adapter;
    private final int position;

    @Override
    public void onPhotoTap(View view, float x, float y) {
    	if(adapter.photoTapListener!= null) {
    		adapter.photoTapListener.onPhotoTapped(position);
    	}
    }
}
