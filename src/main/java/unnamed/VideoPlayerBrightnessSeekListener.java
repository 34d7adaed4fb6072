/*
 * Clamps screen brightness to at least 20 while the bar is dragged and saves the final value. Each
 * progress step is applied through NormalUtil.setBrightness; on release the value is stored under
 * "bright" in the "BRIGHTNESS" preferences. For example, progress 5 is applied and saved as 20.
 */
package unnamed;

import android.widget.SeekBar;

import com.mivozo.Util.NormalUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VideoPlayerBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Activity_VideoPlayer player;

	public VideoPlayerBrightnessSeekListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		if (i < 20) {
			i = 20;
		}
		if (i >= 20) {
			NormalUtil.setBrightness(player, i);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	/**
	 * 改变亮度
	 */
	public final void onStopTrackingTouch(SeekBar seekbar) {
		int i = seekbar.getProgress();
		if (i < 20) {
			i = 20;
		}
		NormalUtil.WriteSharedPreferences(player, "BRIGHTNESS", "bright", i);
	}
}
