// Stand-in for com.example.swp.SimpleSwipeListener (AndroidSwipeLayout's SimpleSwipeListener): a
// SwipeLayout.SwipeListener with empty callbacks, to override the ones needed.
package com.example.swp;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

	public void onStartOpen(SwipeLayout layout) {
	}

	public void onOpen(SwipeLayout layout) {
	}

	public void onStartClose(SwipeLayout layout) {
	}

	public void onClose(SwipeLayout layout) {
	}

	public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
	}

	public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
	}
}
