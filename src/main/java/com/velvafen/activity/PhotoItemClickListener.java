package com.velvafen.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.velvafen.util.BitmapUtils;

import java.io.File;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitySelPhoto owner;

	PhotoItemClickListener(ActivitySelPhoto activitySelPhoto) {
		this.owner = activitySelPhoto;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the placeholder entry, so it opens the camera, writing the shot to
		// tempPath and returning with request code 2.
		if (position == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
			intent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(owner.tempPath)));
			owner.startActivityForResult(intent, 2);
		}
		// Any other position is a scanned photo, either sent to cropping with tempPath as target
		// or reported through the static cropCallback before the screen closes.
		if (position != 0) {
			if (owner.cropMode) {
				owner.startCrop(owner.imageUrls.get(position).path,owner.tempPath);
			} else {

				// With compression on, the reported path is that of a copy scaled to fit
				// screenWidth2 by screenHeight2 and saved at tempPath; otherwise it is the photo's
				// own path.
				if (owner.compression) {
					String bitmapPath = BitmapUtils.compressAndSaveFile(owner.imageUrls
									.get(position).path, owner.tempPath,
									owner.screenWidth2, owner.screenHeight2);
					ActivitySelPhoto.cropCallback.onTextLoaded(bitmapPath);
				} else {
					ActivitySelPhoto.cropCallback.onTextLoaded(owner.imageUrls.get(position).path);
				}
				owner.finish();
			}
		}
	}
}
