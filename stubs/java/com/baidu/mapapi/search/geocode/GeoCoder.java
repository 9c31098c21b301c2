// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (an address server): a reverse
// lookup answers, on the main thread, with an address text made from the coordinates
// ("纬度39.91500, 经度116.40400").
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** False when no point is given; else the answer follows on the main thread. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng p = option.location;
		if (p == null)
			return false;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(p,
				String.format(Locale.US, "纬度%.5f, 经度%.5f", p.latitude, p.longitude));
		handler.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** Releases the coder: answers still on their way are no longer delivered. */
	public void destroy() {
		listener = null;
	}
}
