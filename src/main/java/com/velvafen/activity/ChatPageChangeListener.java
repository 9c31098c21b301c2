package com.velvafen.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ActivityChatNew.emojiPageIndex on the emoji page shown, which the emoji click listeners read.
 */
class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
	final ActivityChatNew activity;

	ChatPageChangeListener(ActivityChatNew activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.emojiPageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
