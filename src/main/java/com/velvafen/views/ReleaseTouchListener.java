/*
 * On ACTION_UP, animates the list's header back to minHeight over 300 ms.
 */
package com.velvafen.views;

import android.view.MotionEvent;

class ReleaseTouchListener implements TouchReleaseListener{

    final ParallaxScollListView listView;

    ReleaseTouchListener(ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void onTouchRelease(MotionEvent evt) {
        // For ints, minHeight - 1 < height means height >= minHeight, so a header exactly at
        // minHeight still gets a zero-change animation.
        if ((evt.getAction() == MotionEvent.ACTION_UP)
                && (this.listView.minHeight - 1 < this.listView.headerView.getHeight())){
            HeightAnimation animation = new HeightAnimation(this.listView,
                    this.listView.headerView, this.listView.minHeight);
            animation.setDuration(300L);
            this.listView.headerView.startAnimation(animation);
        }
    }
}
