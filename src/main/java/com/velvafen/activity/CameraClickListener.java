package com.velvafen.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The camera tile opens the system gallery; the picked image's Uri comes back under request code 3.
 */
class CameraClickListener implements View.OnClickListener {
	final ActivitySelPhoto owner;

	CameraClickListener(ActivitySelPhoto activitySelPhoto) {
		this.owner = activitySelPhoto;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.startActivityForResult(intent, 3);
	}
}
