// Stands in for the MM billing SDK's logger.
package mm.purchasesdk.util;

import android.util.Log;

public class Logger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
