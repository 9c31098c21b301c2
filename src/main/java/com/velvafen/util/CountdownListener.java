package com.velvafen.util;

/** Callbacks of CountdownTimer, all on the main thread; tick values are two-digit texts. */
public interface CountdownListener {

	void onStart();

	void onTick(String days, String hours, String minutes, String seconds);

	void onFinish();
}
