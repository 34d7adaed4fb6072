package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evbetia.android.crashlog.Activity_Crash;
import com.evbetia.android.crashlog.CrashHandler;

/**
 * Opens the crash report screen in a new task for the crash file just named.
 */
public final class ReportUploadThread extends Thread {
	final CrashHandler handler;

	public ReportUploadThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		Context context = CrashHandler.getContext(handler);
		Intent intent = new Intent(context, Activity_Crash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("fileName", CrashHandler.getCrashFilePath(handler));
		context.startActivity(intent);
	}
}
