/*
 * Reports whether the device runs Android 4.0 (API 14) or later.
 */
package com.mivozo.mm2u.utils;

import android.os.Build;

public class Utils {
	public static boolean hasIceCream() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
