/*
 * Receives the local path of a picked photo and uploads that file to the server with the user id
 * and file type "3", reporting through the screen's HTTP callback.
 */
package com.velvafen.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.velvafen.http.ServerApi;
import com.velvafen.listener.BitmapTextListener;

/**
 * 上传照片
 */
class ShowImgsUploadCallback implements BitmapTextListener {
	final ActivityShowImgs owner;

	ShowImgsUploadCallback(ActivityShowImgs activityShowImgs) {
		this.owner = activityShowImgs;
	}

	/**
	 * Bitmap results are ignored; only the path from onTextLoaded leads to an upload.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bm) {
	}

	@Override
	public void onTextLoaded(String text) {
		System.out.println("path:" + text);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", owner.settingStore.getUserId());
		params.put("filetype", "3");
		ServerApi.uploadFileWithJson(owner.context,
				owner.httpCallback, params, new File(text));
	}
}
