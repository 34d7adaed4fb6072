/*
 * Click handler that closes the player activity's menu through PlayerActivity.dismissActivityMenu,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class ControlsToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ControlsToggleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayerActivity.dismissActivityMenu(this.activity);
    }
}
