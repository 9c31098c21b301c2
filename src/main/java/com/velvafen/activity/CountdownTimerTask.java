/*
 * Each time the timer fires, posts a CountdownRunnable to the UI thread, since views may only be
 * changed there.
 */
package com.velvafen.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
	final ActivityRegOne owner;

	CountdownTimerTask(ActivityRegOne activityRegOne) {
		this.owner = activityRegOne;
	}

	@Override
	public void run() {
		owner.runOnUiThread(new CountdownRunnable(this));
	}
}
