/*
 * Dialog button handler bound to the reader activity; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * "确定" on the "该文件不存在" dialog closes the reader.
 */
public final class FileMissingOkListener implements DialogInterface.OnClickListener {
	final Activity_Move activity;

	public FileMissingOkListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissed before finish so the dialog is not left showing on an activity that is going
		// away.
		dialog.dismiss();
		activity.finish();
	}
}
