/*
 * Dialog button handler that closes the player activity with finish(), whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    public FinishOnClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
