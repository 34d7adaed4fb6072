// Stands in for the MM billing SDK's UI-side holder: the same calling activity as mm.purchasesdk.core.ActivityHolder.
package mm.purchasesdk.util;

import android.app.Activity;

public class ActivityHolder extends mm.purchasesdk.core.ActivityHolder {
	public static void setActivity(Activity activity) {
		setContext(activity);
	}
}
