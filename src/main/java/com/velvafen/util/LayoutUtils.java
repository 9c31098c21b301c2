/*
 * Converts dp to pixels, reads screen size, turns voice lengths into seconds and bubble widths,
 * and gives a view new layout params of a chosen parent type with a size and margins.
 */
package com.velvafen.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

/** Sizes and layout params set from code. */
public class LayoutUtils {

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel instead of down: 18dp at density
	 * 2.75 is 49.5, which becomes 50.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Full screen height in pixels, system bars included. */
	public static float getScreenRealHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics counts the status and navigation bars; getMetrics, used for the width
		// below, may leave them out.
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		return dm.heightPixels;
	}

	public static float getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** Whole seconds of a duration in ms, rounded up. */
	public static int getSecondsPart(int durationMs) {
		// Adding 999 rounds up in integer division: 1001 ms gives 2, 1000 gives 1, 0 gives 0.
		return (durationMs + 999) / 1000;
	}

	/** Voice bubble width: a third of maxWidth, growing to all of it at 60 seconds. */
	public static int percentOffset(int seconds, int maxWidth) {
		// Integer math runs left to right: maxWidth 300 at 30 seconds gives 100 + 200 * 30 / 60 =
		// 200, and any length over 60 seconds stays at 300.
		return maxWidth / 3 + maxWidth * 2 / 3 * Math.min(seconds, 60) / 60;
	}

	/**
	 * Each setter replaces the view's params outright, so earlier weights or rules are lost; the
	 * params type must match the view's parent.
	 */
	public static void setLinearMargins(View v, int width, int height, int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(left, top, right, bottom);
		v.setLayoutParams(lp);
	}

	public static void setRelativeMargins(View v, int width, int height, int left, int top, int right, int bottom,
			int rule) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, right, bottom);
		lp.addRule(rule);
		v.setLayoutParams(lp);
	}

	public static void setTableRowMargins(View v, int width, int height, int left, int top, int right, int bottom) {
		TableRow.LayoutParams lp = new TableRow.LayoutParams(width, height);
		lp.setMargins(left, top, right, bottom);
		v.setLayoutParams(lp);
	}
}
