package com.velvafen.util;

import android.content.Context;

/** dp to px for the title bar views. */
public class DensityUtils {

	public static int dp2px(Context context, int dp) {
		return LayoutUtils.dpToPx(context, dp);
	}

	public static int dpToPx(Context context, int dp) {
		return LayoutUtils.dpToPx(context, dp);
	}
}
