/*
 * On the back key, cancels the progress dialog's pending task and clears the field.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mivozo.VideoPlayer.ProcessDialog;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ProcessDialog dialog;
	
	public DialogKeyListener(ProcessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog.task != null) {
				dialog.task.cancel();
				dialog.task = null;
			}
		}
		// Returns false so the key is not consumed and the dialog still handles back itself.
		return false;
	}
}
