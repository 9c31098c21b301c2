/*
 * Opens the full-screen image viewer on one album photo; the url and position are fixed when the
 * listener is built for a view, and the intent flags the viewer as showing an album.
 */
package com.velvafen.activity;

import android.content.Intent;
import android.view.View;

class ShowImageClickListener implements View.OnClickListener {
	final ActivityPersonalInformation owner;
	/**
	 * Passed to the viewer as the clicked image, with position as its index.
	 */
	private String imageUrl;
	private int position;

	public ShowImageClickListener(ActivityPersonalInformation activityPersonalInformation, String url, int i) {
		this.owner = activityPersonalInformation;
		this.imageUrl = url;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ActivityShowImgs.class);
		intent.putExtra(ActivityShowImgs.clickImageKey, this.imageUrl);
		intent.putExtra(ActivityShowImgs.clickImageNumKey, this.position);
		intent.putExtra("isAlbum", true);
		owner.startActivityWithAnim(intent, 2130968611, 2130968591);
	}
}
