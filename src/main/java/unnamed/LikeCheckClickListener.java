/*
 * After playback has started, copies the like toggle's checked state into the player through
 * setLikeFlag; when no media player exists or it is still at position 0, it shows a toast instead.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class LikeCheckClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public LikeCheckClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			 player.setLikeFlag(Activity_VideoPlayer.getLikeToggle(player).isChecked());
		}else {
			player.showToast("播放时使用！");
		}
	}

}
