/*
 * Gets this app's own launch intent from the package manager, starts it, and then finishes the
 * crash screen, so the crash screen does not stay behind the restarted app.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.evbetia.android.crashlog.Activity_Crash;

/**
 * Report not sent: starts the app again from its launcher screen.
 */
public final class RetryRestartListener implements DialogInterface.OnClickListener {
	final Activity_Crash activity;

	public RetryRestartListener(Activity_Crash activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		activity.startActivity(intent);
		activity.finish();
	}
}
