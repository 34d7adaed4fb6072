/*
 * Click handler that starts playback through the player's menu path only once a media player
 * exists and has moved past position 0; before that, it just shows a toast.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ClickWhilePlayingAltListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public ClickWhilePlayingAltListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			Activity_VideoPlayer.playFromMenu(player);
		} else {
			player.showToast("请在播放时使用！");
		}
	}

}
