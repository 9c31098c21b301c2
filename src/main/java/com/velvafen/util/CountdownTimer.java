/*
 * Ticks once per second on the main thread until end - start ms have passed since start(), then
 * calls onFinish; stop() cancels the pending tick.
 */
package com.velvafen.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Counts down from start to end (ms), ticking each second on the main thread. */
public class CountdownTimer implements Runnable {

	private final long start;
	private final long end;
	private final CountdownListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long startedAt;
	private boolean running;

	public CountdownTimer(long start, long end, CountdownListener listener) {
		this.start = start;
		this.end = end;
		this.listener = listener;
	}

	public void start() {
		startedAt = SystemClock.uptimeMillis();
		running = true;
		listener.onStart();
		run();
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running)
			return;
		long left = end - start - (SystemClock.uptimeMillis() - startedAt);
		if (left <= 0) {
			running = false;
			listener.onFinish();
			return;
		}
		// Seconds round up and the delay lands on the next whole second: 90500 ms left shows 00 00
		// 01 31, and the tick 500 ms later shows 90 s.
		long s = (left + 999) / 1000;
		listener.onTick(two(s / 86400), two(s / 3600 % 24), two(s / 60 % 60), two(s % 60));
		handler.postDelayed(this, (left - 1) % 1000 + 1);
	}

	private static String two(long v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}
}
