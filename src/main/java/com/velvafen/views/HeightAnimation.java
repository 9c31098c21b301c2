/*
 * Animation that moves a view's layout height linearly in interpolated time, from its height at
 * construction to finalHeight, and relays out the view on each frame.
 */
package com.velvafen.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    
    View target;
    final ParallaxScollListView listView;
    int heightDelta;
    int finalHeight;
    int startHeight;
    
    protected HeightAnimation(ParallaxScollListView listView, View target, int finalHeight) {
        
        super();
        this.listView = listView;
        this.target = target;
        this.finalHeight = finalHeight;
        // The start height is captured at construction, so build the animation just before
        // starting it.
        this.startHeight = this.target.getHeight();
        this.heightDelta = this.finalHeight - this.startHeight;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation t) {
        // With start 400 and final 200 the delta is -200: at t 0.5 the height is 200 + 200 × 0.5 =
        // 300, and at t 1 it is 200.
        int i = (int) (this.finalHeight - this.heightDelta
                * (1.0F - interpolatedTime));
        this.target.getLayoutParams().height = i;
        this.target.requestLayout();
    }
}
