/*
 * Opens the login screen with a fade-in and fade-out animation, then finishes the welcome screen
 * so back cannot return to it.
 */
package com.velvafen.activity;

import com.velvafen.R;

class WelcomeLoginTask implements Runnable {
	
	final ActivityWelcome activity;

	WelcomeLoginTask(ActivityWelcome activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openActivityWithAnim(ActivityLogin.class,
				R.anim.fade_in,
				R.anim.fade_out);
		activity.finish();
	}

}
