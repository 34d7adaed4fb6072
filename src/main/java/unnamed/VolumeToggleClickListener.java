/*
 * After playback has started, a click shows the volume panel when it is gone and hides it
 * otherwise, and hides the brightness panel either way. It then sets the volume button's icon from
 * the seek bar: progress 0 gives the mute icon, and any other value gives the play icon.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 音量条事件监听
 */
public final class VolumeToggleClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public VolumeToggleClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			if (player.volumeLayout.getVisibility() == View.GONE) {
				player.volumeLayout.setVisibility(View.VISIBLE);
				player.brightnessLayout.setVisibility(View.GONE);
			} else {
				player.volumeLayout.setVisibility(View.GONE);
				player.brightnessLayout.setVisibility(View.GONE);
			}

			// The icon is refreshed on every click, including one that hides the panel, so it
			// follows the seek bar's current progress.
			if (player.volumeSeekBar.getProgress() == 0) {
				Activity_VideoPlayer.getVolumeButton(player).setBackgroundResource(R.drawable.mute_music_selector);
			} else {
				Activity_VideoPlayer.getVolumeButton(player).setBackgroundResource(R.drawable.play_music_selector);
			}

		}else {
			player.showToast("请在播放时使用！");
		}
	}

}
