/*
 * After playback has started, a click shows the brightness panel when it is gone and hides it
 * otherwise. The volume panel is hidden in both cases, so at most one of the two panels is visible
 * afterwards.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class PanelToggleClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public PanelToggleClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			if (player.brightnessLayout.getVisibility() == View.GONE) {
				player.brightnessLayout.setVisibility(View.VISIBLE);
				player.volumeLayout.setVisibility(View.GONE);
			} else {
				player.brightnessLayout.setVisibility(View.GONE);
				player.volumeLayout.setVisibility(View.GONE);
			}

		}else {
			player.showToast("请在播放时使用！");
		}
	}

}
