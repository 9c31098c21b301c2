/*
 * Runs once the photo scan ends: builds the adapter list with a placeholder at index 0, appends
 * the scanned file paths, refreshes the grid and starts decoding the first real photo into the
 * preview.
 */
package com.velvafen.activity;

import android.os.Handler;
import android.os.Message;

import com.velvafen.model.ImgUrl;

class ImageListHandler extends Handler {
	final ActivitySelPhoto owner;

	ImageListHandler(ActivitySelPhoto activitySelPhoto) {
		this.owner = activitySelPhoto;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Index 0 stays reserved; PhotoItemClickListener treats position 0 as the camera entry.
		ImgUrl placeholder = new ImgUrl();
		placeholder.urls = -1;
		owner.imageUrls.add(placeholder);
        for (int i = 0; i < owner.imageFiles.size(); i++) {
            if (i <= owner.maxSelect) {
                ImgUrl url = new ImgUrl();
                url.path = owner.imageFiles.get(i).getAbsolutePath();
                owner.imageUrls.add(url);
            }
        }
		owner.photoAdapter.notifyDataSetChanged();
		// A size above 1 means at least one photo follows the placeholder.
		if (owner.imageUrls.size() > 1) {
			BitmapLoadTask task = new BitmapLoadTask(owner, owner.previewImage);
			task.execute(new String[]{owner.imageUrls.get(1).path});
		}
	}
}
