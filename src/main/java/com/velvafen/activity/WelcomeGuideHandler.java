/*
 * Any message sent here opens the guide screen and finishes the welcome screen, so back does not
 * return to it.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

class WelcomeGuideHandler extends Handler{
	final ActivityWelcome activity;

	WelcomeGuideHandler(ActivityWelcome activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.openActivity(ActivityGuide.class);
		activity.finish();
	}
}
