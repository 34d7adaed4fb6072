package unnamed;

import android.content.DialogInterface;

import com.evbetia.android.crashlog.Activity_Crash;
import com.evbetia.android.crashlog.ThreadException;

/**
 * Shows the upload dialog and sends the crash file on a worker thread.
 */
public final class SendReportListener implements DialogInterface.OnClickListener {
	final Activity_Crash activity;

	public SendReportListener(Activity_Crash activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showDialog(Activity_Crash.Http_upload);
		new Thread(new ThreadException(activity, activity.handler, activity.fileName)).start();
	}
}
