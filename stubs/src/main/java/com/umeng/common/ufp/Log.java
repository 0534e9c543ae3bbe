/*
 * Stand-in for the log of Umeng's common SDK (ufp), which is not available here: it writes to
 * android.util.Log.
 */
package com.umeng.common.ufp;

public class Log {
	public static void debug(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void e(String tag, String message, Throwable error) {
		android.util.Log.e(tag, message, error);
	}
}
