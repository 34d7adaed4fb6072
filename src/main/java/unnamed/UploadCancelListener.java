/*
 * A button on the upload dialog abandons the upload and ends the app: finish, kill this process,
 * then exit with status 0, so the worker thread sending the file ends with it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evbetia.android.crashlog.Activity_Crash;

/**
 * Stops the upload: ends the app.
 */
public final class UploadCancelListener implements DialogInterface.OnClickListener {
	final Activity_Crash activity;

	public UploadCancelListener(Activity_Crash activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
