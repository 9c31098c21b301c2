// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap, the map controller of a MapView: keeps the
// map status (centre, zoom) and the markers, and tells the status listener about every change (start, change,
// finish), whether made by code or by dragging the MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private OnMapStatusChangeListener listener;
	final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update);
	}

	/** Applies the change at once (there is no animation to run) and reports start, change and finish. */
	public void animateMapStatus(MapStatusUpdate update) {
		if (listener != null)
			listener.onMapStatusChangeStart(status);
		moveTo(update.applyTo(status));
		if (listener != null)
			listener.onMapStatusChangeFinish(status);
	}

	public void addOverlay(OverlayOptions options) {
		if (options instanceof MarkerOptions)
			markers.add((MarkerOptions) options);
		view.invalidate();
	}

	void moveTo(MapStatus s) {
		status = s;
		view.invalidate();
		if (listener != null)
			listener.onMapStatusChange(status);
	}

	void dragStarted() {
		if (listener != null)
			listener.onMapStatusChangeStart(status);
	}

	void dragFinished() {
		if (listener != null)
			listener.onMapStatusChangeFinish(status);
	}
}
