/*
 * Dismisses the dialog first and then finishes the activity. The which index is never checked, so
 * every button of the dialog does the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * "确定" on the "网络异常" dialog closes the reader.
 */
public final class NetworkOkListener implements DialogInterface.OnClickListener {
	final Activity_Move activity;

	public NetworkOkListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
