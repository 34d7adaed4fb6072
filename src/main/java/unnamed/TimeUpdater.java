/*
 * Writes the current time text to the player's tip text view and logs it. It then posts the
 * player's loadChaptersTask on uiHandler to run after 60000 ms, which is one minute.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 当前时间显示
 */
public final class TimeUpdater implements Runnable {
	final Activity_VideoPlayer player;

	public TimeUpdater(Activity_VideoPlayer player) {
		this.player = player;
	}

	public final void run() {
		String s = Activity_VideoPlayer.currentTimeText();
		player.tipTextView.setText(s);
		PrintLog.d("Activity_VideoPlayer", (new StringBuilder()).append(
				"currentTime").append(s).toString());
		player.uiHandler.postDelayed(player.loadChaptersTask, 60000L);
	}
}
