/*
 * Forwards each call to android.util.Log at the same level and with the same tag. String.valueOf
 * logs a null message as the text "null".
 */
package com.mivozo.Log;

import android.util.Log;

/**
 * The app's logging, handed on to android.util.Log.
 */
public class PrintLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/**
	 * The throwable is passed on, so Log.w records its stack trace with the message.
	 */
	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
	}
}
