/*
 * Scans the camera directory on a background thread, sorts the found files newest first, then
 * signals the screen's handler, which builds the photo list from them.
 */
package com.velvafen.activity;

import java.io.File;
import java.util.Collections;

import com.velvafen.util.FileUtils;

class PhotoScanThread extends Thread {
	final ActivitySelPhoto owner;

	PhotoScanThread(ActivitySelPhoto activitySelPhoto) {
		this.owner = activitySelPhoto;
	}

	@Override
	public void run() {
		super.run();
		owner.scanImages(new File(FileUtils.cameraDir));
		Collections.sort(owner.imageFiles, new FileModifiedComparator(owner));
		owner.handler.sendEmptyMessage(1);
	}
}
