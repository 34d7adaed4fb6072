/*
 * Dialog button handler bound to the reader; which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * "确定" on the "对不起，此格式不正确" dialog closes the reader.
 */
public final class FormatErrorOkListener implements DialogInterface.OnClickListener {
	final Activity_Move activity;

	public FormatErrorOkListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog goes first, then the reader finishes, in the same order as
		// FileMissingOkListener.
		dialog.dismiss();
		activity.finish();
	}
}
