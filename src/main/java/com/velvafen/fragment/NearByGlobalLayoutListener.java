/*
 * On each layout of the nearby list, shows the ll_dada bar when the list is empty or cannot scroll
 * down, and hides it on page 1 near the top.
 */
package com.velvafen.fragment;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class NearByGlobalLayoutListener implements OnGlobalLayoutListener {

	final FragmentNearByStatic fragment;

	NearByGlobalLayoutListener(FragmentNearByStatic fnbs) {
		this.fragment = fnbs;
	}

	@Override
	public void onGlobalLayout() {
		if (fragment.xListView.canScrollVertically(1) && fragment.xlistViewnearbyStaticAdapter.getCount() != 0) {
			if (fragment.page == 1 && fragment.xListView.getFirstVisiblePosition() < 2) {
				fragment.animHideDada();
			}
		} else {
			fragment.animShowDada();
		}
	}

}
