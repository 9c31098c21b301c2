/*
 * Writes debug, info and error lines under the fixed tag or a class's simple name; every method
 * checks the public enabled switch first.
 */
package com.velvafen.util;

import android.util.Log;

/** Log wrapper; nothing is written while enabled is false. */
public class LogUtils {

	public static boolean enabled = true;

	private static final String TAG = "velvafen";

	public static void logDebug(String msg) {
		// msg + "" turns a null message into the text "null".
		if (enabled)
			Log.d(TAG, msg + "");
	}

	public static void logError(String msg) {
		if (enabled)
			Log.e(TAG, msg + "");
	}

	public static void logInfo(String msg) {
		if (enabled)
			Log.i(TAG, msg + "");
	}

	public static void logInfo(Class<?> cls, String msg) {
		logInfoWithTag(cls.getSimpleName(), msg);
	}

	public static void logInfoTagged(Class<?> cls, String msg) {
		logInfoWithTag(cls.getSimpleName(), msg);
	}

	public static void logInfoWithTag(String tag, String msg) {
		if (enabled)
			Log.i(tag, msg + "");
	}

	/** Adds the calling class, method and line to the message. */
	public static void logInfoWithTagDetailed(String tag, String msg) {
		if (enabled) {
			StackTraceElement e = null;
			// Walks up past every LogUtils frame, so through logInfoDetailed the reported frame is
			// that method's caller; the assignment inside the test keeps the first frame outside
			// this class.
			for (StackTraceElement t : new Throwable().getStackTrace())
				if (!t.getClassName().equals(LogUtils.class.getName()) && (e = t) != null)
					break;
			Log.i(tag, e.getClassName() + "." + e.getMethodName() + "(" + e.getLineNumber() + "): " + msg);
		}
	}

	public static void logInfoDetailed(Class<?> cls, String msg) {
		logInfoWithTagDetailed(cls.getSimpleName(), msg);
	}
}
