package com.velvafen.util;

import android.graphics.Bitmap;

/** Blur close to a gaussian: three box-blur passes in each direction. */
public class BitmapBlur {

	/**
	 * Blurs with the given radius in pixels. With canReuseInBitmap and a mutable bitmap the
	 * result is written into it; otherwise a copy is blurred. No bitmap (an image loader's answer
	 * for an empty address) gives none.
	 */
	public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
		if (source == null)
			return null;
		Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source
				: source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (radius < 1 || w == 0 || h == 0)
			return bitmap;
		int[] pix = new int[w * h], tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int r = Math.max(1, radius / 3);
		for (int i = 0; i < 3; i++) {
			boxBlur(pix, tmp, h, w, r, w, 1);	// rows
			boxBlur(tmp, pix, w, h, r, 1, w);	// columns
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel over [i-r, i+r] along lines of n pixels (line l starts at
	 * l * lineStride, pixel i of it lies step further on), clamping at the edges.
	 */
	private static void boxBlur(int[] in, int[] out, int lines, int n, int r, int lineStride, int step) {
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int start = l * lineStride;
			int a = 0, rr = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[start + clamp(i, n) * step];
				a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			for (int i = 0; i < n; i++) {
				out[start + i * step] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
				int p1 = in[start + clamp(i + r + 1, n) * step], p0 = in[start + clamp(i - r, n) * step];
				a += (p1 >>> 24) - (p0 >>> 24);
				rr += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				b += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}

	private static int clamp(int i, int n) {
		return i < 0 ? 0 : i >= n ? n - 1 : i;
	}
}
