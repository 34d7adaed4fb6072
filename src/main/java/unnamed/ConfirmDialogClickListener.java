/*
 * Confirm handler for a dialog. It dismisses the dialog first and then asks MyBilledActivity to
 * start its cancel worker, so the dialog is gone before that work begins.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final MyBilledActivity activity;

	public ConfirmDialogClickListener(MyBilledActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyBilledActivity.startCancelWorker(activity);
	}
}
