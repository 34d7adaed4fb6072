/*
 * Applies seek bar progress directly as the music stream volume and switches the volume button
 * between mute and play backgrounds. The touch start and stop callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Activity_VideoPlayer player;

	public VolumeSeekListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	/**
	 * 根据声音大小设置音量小图标的背景
	 */
	public final void onProgressChanged(SeekBar seekbar, int value,
			boolean flag) {
		// Stream 3 is AudioManager.STREAM_MUSIC, and flags 0 change the volume without showing the
		// system volume panel. The progress value is used unchanged as the volume index.
		Activity_VideoPlayer.getAudioManager(player).setStreamVolume(3, value,
				0);
		// Only a value of exactly 0 gives the mute icon; any progress from 1 upward gives the play
		// icon.
		if (value == 0) {
			Activity_VideoPlayer.getVolumeButton(player).setBackgroundResource(
					R.drawable.mute_music_selector);
		} else {
			Activity_VideoPlayer.getVolumeButton(player).setBackgroundResource(
					R.drawable.play_music_selector);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
