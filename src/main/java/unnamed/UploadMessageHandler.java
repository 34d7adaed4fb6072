package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evbetia.android.crashlog.Activity_Crash;
import com.evbetia.android.crashlog.ThreadException;

/**
 * Messages 0 to 3 of ThreadException and HttpPostAgent move the progress bar; SUCCESS and FAILED
 * replace the upload dialog with the result dialog.
 */
public final class UploadMessageHandler extends Handler {
	final Activity_Crash activity;

	public UploadMessageHandler(Activity_Crash activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == ThreadException.SUCCESS || msg.what == ThreadException.FAILED) {
			activity.dismissDialog(Activity_Crash.Http_upload);
			activity.showDialog(msg.what == ThreadException.SUCCESS ? Activity_Crash.End_upload : Activity_Crash.Error_upload);
		} else {
			activity.progressBar.incrementProgressBy(25);
		}
	}
}
