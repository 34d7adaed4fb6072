/*
 * A click handler that delegates straight to the player's static switchQualityFor with no playback
 * check; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class SimpleClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public SimpleClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }


    @Override
    public final void onClick(View dialog) {
        Activity_VideoPlayer.switchQualityFor(player);
    }

}
