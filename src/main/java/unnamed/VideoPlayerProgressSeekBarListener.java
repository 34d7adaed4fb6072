/*
 * Seeks the video when the user releases the progress bar, turning the bar's progress into a
 * position within the video's duration, storing it as the saved position, then calling seekTo with
 * that value. Dragging itself does nothing, since the start and change callbacks are empty. A
 * release with no player, or with a current position of 0, shows a toast instead of seeking.
 */
package unnamed;

import android.widget.SeekBar;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 播放进度改变监听
 */
public final class VideoPlayerProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_VideoPlayer player;

    public VideoPlayerProgressSeekBarListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only on touch release, and only while playing and after isPlayerStarted.
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
				// With a position above 0 but isPlayerStarted false, the release is ignored and no
				// toast is shown.
				if (Activity_VideoPlayer.getMediaPlayer(player) != null&&Activity_VideoPlayer.isPlayerStarted(player)) {
					// Scales progress to the duration. Progress 30 with max 100 on a 200000 ms
					// video gives 60000 ms.
					Activity_VideoPlayer.setSavedPosition(player, (int)(Activity_VideoPlayer.getProgressSeekBar(player).getProgress()*1.0/seekBar.getMax()*Activity_VideoPlayer.getMediaPlayer(player).getDuration())); 
					Activity_VideoPlayer.getMediaPlayer(player).seekTo(Activity_VideoPlayer.getSavedPosition(player));
					// The bar is set to its own progress, so it stays where the user released it.
					Activity_VideoPlayer.getProgressSeekBar(player).setProgress(Activity_VideoPlayer.getProgressSeekBar(player).getProgress());
				}
		}else {
			player.showToast("播放时使用！");
		}
	}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override	
    public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
    }
}
