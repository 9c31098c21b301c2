// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: a marker image (a drawable
// resource, decoded when first drawn).
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	private final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Bitmap getBitmap(Resources res) {
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(res, resId);
		return bitmap;
	}
}
