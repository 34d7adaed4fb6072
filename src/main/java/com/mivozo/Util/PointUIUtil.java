/*
 * Shows short toasts from text or a string resource, and a message dialog with a single button.
 */
package com.mivozo.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Short toasts and a plain message dialog. */
public class PointUIUtil {

	public static void displayToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void displayToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void displayAlert(Context context, String message) {
		// The null listener makes the "确定" button just dismiss the dialog. The context must be
		// able to show a window, such as an Activity.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}
}
