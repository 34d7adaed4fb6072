/*
 * Opens the player's chapter list on click, but only once playback has moved past position zero;
 * before that it shows a hint toast.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 更新视频章节列表的上下集内容
 */
public final class ChapterListClickListener implements View.OnClickListener {
	final Activity_VideoPlayer player;

	public ChapterListClickListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	public final void onClick(View view) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null
				&& Activity_VideoPlayer.getMediaPlayer(player)
						.getCurrentPosition() > 0) {
			if (Activity_VideoPlayer.getChapterList() == null
					|| Activity_VideoPlayer.getChapterList().isEmpty()) {
				// With no chapters loaded yet, this reloads the content list on a loading thread
				// instead of showing the panel.
				Activity_VideoPlayer
						.startLoadingThreadFor(player,new ContentReloadTask(this));
			} else {
				player.messageHandler.post(new ChapterListUpdater(this));
			}
		} else {
			player.showToast("播放时候使用！");
		}
	}
}
