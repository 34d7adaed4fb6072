/*
 * Dialog button handler that cancels the dialog it belongs to, which also runs that dialog's
 * cancel listener, if one is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    public CancelDialogListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
