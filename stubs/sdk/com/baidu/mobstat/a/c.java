// Stands in for the Baidu analytics SDK's logger.
package com.baidu.mobstat.a;

import android.util.Log;

public final class c {
	public static void a(String message) {
		Log.d("stat", message);
	}

	public static void a(String tag, String message) {
		Log.d(tag, message);
	}

	public static void a(String tag, Throwable error) {
		Log.d(tag, String.valueOf(error), error);
	}
}
