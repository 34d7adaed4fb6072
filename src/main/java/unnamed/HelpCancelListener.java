/*
 * Cancelling the help dialog kills this process and exits with status 1, instead of starting
 * ReportUploadThread as HelpImproveListener does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evbetia.android.crashlog.CrashHandler;

/**
 * Declining to help ends the crashed process.
 */
public final class HelpCancelListener implements DialogInterface.OnCancelListener {
	final CrashHandler handler;

	public HelpCancelListener(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
