/*
 * Thin wrappers over android.util.Log; the "" + msg turns a null message into the text null
 * instead of passing null on.
 */
package com.galnovik.tools;

/**
 * The app's log, written to Android's log.
 */
public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, "" + msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, "" + msg);
	}

	public static void Exception(String tag, Exception e) {
		android.util.Log.e(tag, "" + e, e);
	}
}
