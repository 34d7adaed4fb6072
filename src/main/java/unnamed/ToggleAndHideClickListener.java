/*
 * On click, runs the activity's exit helper first and then dismisses its menu, calling the two
 * static PlayerActivity methods in that order.
 */
package unnamed;

import android.view.View;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class ToggleAndHideClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ToggleAndHideClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayerActivity.exitFromActivity(this.activity);
        PlayerActivity.dismissActivityMenu(this.activity);
    }
}
