/*
 * Callback handed a MotionEvent; ReleaseTouchListener implements it and acts only on ACTION_UP.
 */
package com.velvafen.views;

import android.view.MotionEvent;

interface TouchReleaseListener {
    public void onTouchRelease(MotionEvent evt);
}
