/*
 * Positions an image relative to a container once the container has been laid out, using the owner
 * adapter's context to convert dp to pixels.
 */
package com.velvafen.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvafen.util.LayoutUtils;

class ImageFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final InfoListAdapter owner; 
	LinearLayout container;
	ImageView image;
	
	public ImageFitLayoutListener(InfoListAdapter owner, LinearLayout container, ImageView image) {
		this.owner = owner;
		this.container = container;
		this.image = image;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run only on the first layout pass, when the container
		// has a height; one value passed is that height plus 32 dp, another is 1 dp.
		container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		LayoutUtils.setRelativeMargins(image, LayoutUtils.dpToPx(owner.context, 1.0F), container.getHeight() + LayoutUtils.dpToPx(owner.context, 32.0F), 0, 0, 0, 0, RelativeLayout.CENTER_HORIZONTAL);
	}
	
}
