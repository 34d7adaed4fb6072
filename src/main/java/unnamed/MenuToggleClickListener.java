/*
 * Click handler that dismisses the player activity's menu through
 * PlayerActivity.dismissActivityMenu on any click.
 */
package unnamed;

import android.view.View;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class MenuToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public MenuToggleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlayerActivity.dismissActivityMenu(this.activity);
    }
}
