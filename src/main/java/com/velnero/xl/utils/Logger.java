/*
 * Wraps android.util.Log at debug, info, warn and error levels, with debug and error as aliases of
 * d and e. String.valueOf turns a null message into the text "null" before it is logged.
 */
package com.velnero.xl.utils;

import android.util.Log;

/**
 * App-wide log helper; every message goes to logcat under one tag.
 */
public final class Logger {
	private static final String TAG = "velnero";

	private Logger() {
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		d(msg);
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}

	public static void error(String msg) {
		e(msg);
	}

	public static void error(String msg, Throwable t) {
		e(msg, t);
	}
}
