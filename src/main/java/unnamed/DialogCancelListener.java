/*
 * When the progress dialog is cancelled, cancels its running task if there is one and clears the
 * field so it is not cancelled twice.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.VideoPlayer.ProcessDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ProcessDialog dialog;
	
	public DialogCancelListener(ProcessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog2) {
		if (dialog.task != null) {
			dialog.task.cancel();
			dialog.task = null;
		}
	}
}
