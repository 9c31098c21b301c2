package com.velvafen.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ActivityChat.currentPage on the emoji page shown, which the emoji click listeners read.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ActivityChat activity;

	PageChangeListener(ActivityChat activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
