// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (a map renderer): a plain View that draws no
// tiles, only a grid, the markers, a cross at the centre and the centre's coordinates. Dragging it pans the
// map (BaiduMap reports the status changes); the lifecycle calls have nothing to pause or free.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** This plain view draws no zoom buttons either way. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.markers.clear();
	}

	/** Degrees per pixel at the current zoom (256-pixel world tile at zoom 0). */
	private double scale() {
		return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		canvas.drawColor(Color.rgb(238, 234, 225));
		paint.setColor(Color.rgb(215, 210, 200));
		for (int x = 0; x < w; x += 64)
			canvas.drawLine(x, 0, x, h, paint);
		for (int y = 0; y < h; y += 64)
			canvas.drawLine(0, y, w, y, paint);
		MapStatus s = map.getMapStatus();
		for (MarkerOptions m : map.markers) {
			if (m.position == null)
				continue;
			float x = (float) (w / 2 + (m.position.longitude - s.target.longitude) / scale());
			float y = (float) (h / 2 - (m.position.latitude - s.target.latitude) / scale());
			Bitmap b = m.icon != null ? m.icon.getBitmap(getResources()) : null;
			if (b != null)
				canvas.drawBitmap(b, x - b.getWidth() / 2, y - b.getHeight(), null);
			else {
				paint.setColor(Color.RED);
				canvas.drawCircle(x, y, 8, paint);
			}
		}
		paint.setColor(Color.DKGRAY);
		canvas.drawLine(w / 2 - 12, h / 2, w / 2 + 12, h / 2, paint);
		canvas.drawLine(w / 2, h / 2 - 12, w / 2, h / 2 + 12, paint);
		paint.setTextSize(24);
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f", s.target.latitude, s.target.longitude), 8, h - 8, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			map.dragStarted();
			return true;
		case MotionEvent.ACTION_MOVE:
			MapStatus s = map.getMapStatus();
			LatLng t = new LatLng(s.target.latitude + (e.getY() - lastY) * scale(),
					s.target.longitude - (e.getX() - lastX) * scale());
			lastX = e.getX();
			lastY = e.getY();
			map.moveTo(new MapStatus(t, s.zoom));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			map.dragFinished();
			return true;
		}
		return super.onTouchEvent(e);
	}
}
