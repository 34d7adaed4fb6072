/*
 * The button closes the help dialog, then starts a new ReportUploadThread on the crash handler;
 * each click starts a thread of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.evbetia.android.crashlog.CrashHandler;

/**
 * Agrees to help: opens the crash report screen.
 */
public final class HelpImproveListener implements DialogInterface.OnClickListener {
	final CrashHandler handler;

	public HelpImproveListener(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new ReportUploadThread(handler).start();
	}
}
