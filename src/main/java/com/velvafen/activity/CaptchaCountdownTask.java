/*
 * Timer task that forwards each tick to the UI thread, because views may only be changed on the
 * main thread.
 */
package com.velvafen.activity;

import java.util.TimerTask;

class CaptchaCountdownTask extends TimerTask {
    final ActivityForgetOne activity;

    CaptchaCountdownTask(ActivityForgetOne activityForgetOne) {
        activity = activityForgetOne;
    }

    public void run() {
        activity.runOnUiThread(new CaptchaCountdownRunnable(this));
    }
}
