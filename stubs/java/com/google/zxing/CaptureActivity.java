// Stand-in for the app's bundled zxing capture screen com.google.zxing.CaptureActivity (the camera scanner).
// Instead of a camera it reads the picture file that the Java system property "velvafen.scan_image" names
// (what the camera would see). It decodes the QR code with zxing core off the main thread and hands the
// Result and the picture to handleDecode on the main thread; when nothing is found it stays open saying so,
// as a camera would keep looking.
package com.google.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	public static final String PROP_IMAGE_PATH = "velvafen.scan_image";

	private TextView statusView;
	private ImageView previewView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		previewView = new ImageView(this);
		statusView = new TextView(this);
		statusView.setGravity(Gravity.CENTER);
		statusView.setText("正在扫描...");
		root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(statusView);
		setContentView(root);

		final String imagePath = System.getProperty(PROP_IMAGE_PATH);
		if (imagePath == null) {
			statusView.setText("未找到二维码");
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(imagePath);
				final Result result = bitmap == null ? null : decode(bitmap);
				main.post(new Runnable() {
					public void run() {
						if (isFinishing())
							return;
						previewView.setImageBitmap(bitmap);
						if (result == null)
							statusView.setText("未找到二维码");
						else
							handleDecode(result, bitmap);
					}
				});
			}
		}, "CaptureDecode").start();
	}

	private static Bitmap load(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static Result decode(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		try {
			return new MultiFormatReader().decode(image, hints);
		} catch (NotFoundException e) {
			// zxing's finder misses some flawless codes, such as a QR image shown on a screen; read as
			// nothing but the code, they decode.
			hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
			try {
				return new MultiFormatReader().decode(image, hints);
			} catch (NotFoundException e2) {
				return null;
			}
		}
	}

	/** Called on the main thread with the decoded code and the picture it came from. */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		statusView.setText(rawResult.getText());
	}
}
