package com.velvafen.activity;

import android.content.Intent;

class WelcomeAdTask implements Runnable {

	final ActivityWelcome activity;

	WelcomeAdTask(ActivityWelcome activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Shows the start page that the stored start-up reply names; ActivityAdvertisement then opens
	 * home or login itself.
	 */
	@Override
	public void run() {
		activity.openActivityWithIntent(new Intent(activity, ActivityAdvertisement.class).putExtra(
				"URLNAME", activity.startPageUrl));
		activity.finish();
	}

}
