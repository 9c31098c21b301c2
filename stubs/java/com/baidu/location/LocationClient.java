// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the device's position source).
// It reports the position set in the Java system properties velvafen.lat / velvafen.lng (default
// 39.915, 116.404) to every registered listener, on the main thread, after each start() or
// requestLocation() while started; with a scan span of 1000 ms or more it repeats at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	public static final String PROP_LAT = "velvafen.lat", PROP_LNG = "velvafen.lng";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			if (!started)
				return;
			BDLocation loc = current();
			for (BDLocationListener l : listeners)
				l.onReceiveLocation(loc);
			if (started && option.getScanSpan() >= 1000)
				handler.postDelayed(this, option.getScanSpan());
		}
	};

	public LocationClient(Context context) {
	}

	public void setAK(String accessKey) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	/** Asks for a fix: 0 when one is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	private BDLocation current() {
		double lat = Double.parseDouble(System.getProperty(PROP_LAT, "39.915"));
		double lng = Double.parseDouble(System.getProperty(PROP_LNG, "116.404"));
		String addr = "all".equals(option.getAddrType())
				? String.format(Locale.US, "纬度%.5f, 经度%.5f", lat, lng) : null;
		return new BDLocation(lat, lng, addr);
	}
}
