/*
 * Pauses a playing video once playback has started. It swaps the play and pause buttons, records
 * and saves the current position, pauses the media player and releases the wake lock.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
     * 暂停按钮事件监听
     */
public final class PauseClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public PauseClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			try {
				// A click while the video is already paused changes nothing; any exception from
				// these calls is printed and swallowed.
				if (Activity_VideoPlayer.getMediaPlayer(player).isPlaying()) {   
					// 处于播放状态
					Activity_VideoPlayer.getPlayButton(player).setVisibility(View.VISIBLE);
					Activity_VideoPlayer.getPauseButton(player).setVisibility(View.GONE);
					Activity_VideoPlayer.getPlayImageButton(player).setVisibility(View.VISIBLE);
					// The position is captured before pause is called, so savePositionTime stores
					// exactly where playback stopped.
					Activity_VideoPlayer.setSavedPosition(player, Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition());
					player.savePositionTime(Activity_VideoPlayer.getSavedPosition(player));
					Activity_VideoPlayer.pause(Activity_VideoPlayer.getMediaPlayer(player)); 					
					Activity_VideoPlayer.getWakeLock(player).release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			player.showToast("请在播放时使用！");
		}
	}
	
}
