/*
 * Encodes text as a QR code through zxing's QRCodeWriter, with UTF-8 and a one-module quiet zone,
 * and then copies the resulting BitMatrix into a bitmap one pixel at a time.
 */
package com.google.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps with zxing core.
 */
public class QRUtil {

	/**
	 * A size x size px black-on-white QR code of text (UTF-8).
	 */
	public static Bitmap createQR(String text, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
		// The pixels are stored row by row. For size 200, point (x=3, y=2) is at index 2*200+3 =
		// 403.
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
	}
}
