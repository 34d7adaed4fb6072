/*
 * On click, switches the player's screen mode according to PlayerActivity.ScreenModel: 1 enters
 * scroll mode, 2 portrait mode and 3 landscape mode. Any other value does nothing.
 */
package unnamed;

import android.view.View;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class ScreenModeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ScreenModeClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When isJZModel is set, it is cleared and the mode is forced to 3, so that click always
        // enters landscape mode.
        if (PlayerActivity.isJZModel) {
            PlayerActivity.ScreenModel = 3;
            PlayerActivity.isJZModel = false;
        }
        switch (PlayerActivity.ScreenModel) {
            case 1:
                PlayerActivity.enterScrollMode(this.activity);
                return;
            case 2:
                PlayerActivity.enterPortraitMode(this.activity);
                return;
            case 3:
                PlayerActivity.enterLandscapeMode(this.activity);
                return;
            default:
                return;
        }
    }
}
