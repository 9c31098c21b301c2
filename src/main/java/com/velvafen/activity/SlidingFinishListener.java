/*
 * When invoked, opens ActivityRegOne from ActivityLogin through openActivityWithAnim, with the
 * same two resource ids the advertisement handler uses.
 */
package com.velvafen.activity;

import com.velvafen.views.VoidCallback;

class SlidingFinishListener implements VoidCallback {
    final ActivityLogin activity;

    SlidingFinishListener(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }

    @Override
    public void invoke() {
        activity.openActivityWithAnim(ActivityRegOne.class, 2130968589, 2130968590);
    }
}
