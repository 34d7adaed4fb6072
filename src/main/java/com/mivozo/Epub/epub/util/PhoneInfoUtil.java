/*
 * Reads the default display's width in pixels through the given activity's window manager.
 */
package com.mivozo.Epub.epub.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PhoneInfoUtil {

	public static int getScreenWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
