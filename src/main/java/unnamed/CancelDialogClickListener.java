/*
 * Dialog button handler that only dismisses the dialog. Unlike the confirm handler, it starts no
 * cancel worker.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final MyBilledActivity activity;

	public CancelDialogClickListener(MyBilledActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
