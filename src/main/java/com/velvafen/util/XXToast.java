/*
 * Shows a short toast of a string resource through the app's ToastUtils.
 */
package com.velvafen.util;

import android.content.Context;
import android.widget.Toast;

import com.velvafen.views.ToastUtils;

public class XXToast {

	public static void showToast(Context context, int resId) {
		ToastUtils.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
