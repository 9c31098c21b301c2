package com.velvafen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding scaled bitmaps from files, shrinking, blurring and saving them. */
public class BitmapUtils {

	/** Longest side kept by compressBitmap. */
	private static final int MAX_SIDE = 800;
	/** Side of thumbnails. */
	private static final int THUMB_SIDE = 200;

	/** Decodes the file sampled down by a power of two while it stays at least reqW x reqH. */
	public static Bitmap decodeFileScaledTo(String path, int reqW, int reqH) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		if (reqW > 0 && reqH > 0)
			while (o.outWidth / (sample * 2) >= reqW && o.outHeight / (sample * 2) >= reqH)
				sample *= 2;
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, o);
	}

	public static Bitmap decodeFileForScreen(String path, int screenW, int screenH) {
		return decodeFileScaledTo(path, screenW, screenH);
	}

	/** A thumbnail-sized bitmap of the file. */
	public static Bitmap decodeSampledFile(String path) {
		return decodeFileScaledTo(path, THUMB_SIDE, THUMB_SIDE);
	}

	public static Bitmap decodeFileScaled(String path) {
		return decodeSampledFile(path);
	}

	/** Scales the bitmap down so its longest side is at most 800 px. */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		float scale = (float) MAX_SIDE / Math.max(w, h);
		if (scale >= 1)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
	}

	public static Bitmap blurBitmap(Bitmap bitmap) {
		return BitmapBlur.blur(bitmap, 50, false);
	}

	/** Writes the bitmap as JPEG; returns false if it could not be written. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Decodes src scaled to fit within maxW x maxH and saves it as JPEG to dst (which may be
	 * src); returns dst, or src if it could not be decoded or written.
	 */
	public static String compressAndSaveFile(String src, String dst, int maxW, int maxH) {
		Bitmap bitmap = decodeFileScaledTo(src, maxW, maxH);
		if (bitmap == null)
			return src;
		float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
		if (maxW > 0 && maxH > 0 && scale < 1)
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		if (!saveBitmap(bitmap, dst))
			return src;
		return dst;
	}
}
