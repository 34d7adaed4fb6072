/*
 * Cancelling the upload dialog, as with the back key, ends the app exactly like the upload cancel
 * button: finish, kill this process, then exit with status 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evbetia.android.crashlog.Activity_Crash;

/**
 * Back during the upload: ends the app.
 */
public final class UploadDismissListener implements DialogInterface.OnCancelListener {
	final Activity_Crash activity;

	public UploadDismissListener(Activity_Crash activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
