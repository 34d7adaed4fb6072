/*
 * A Runnable that sets the title text from the player's content title, hides the chapter layout
 * and shows the right-arrow button. Because it touches views, it has to run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 更新标题
 */
public final class ProgressUpdateTask implements Runnable{
	final Activity_VideoPlayer player;

    public ProgressUpdateTask(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void run() {
        PrintLog.d("Activity_VideoPlayer", "update~~~~~~~");
        player.titleTextView.setText(Activity_VideoPlayer.getContentTitle(player));
        Activity_VideoPlayer.getChapterLayout(player).setVisibility(View.GONE);
        Activity_VideoPlayer.getRightArrowButton(player).setVisibility(View.VISIBLE);

    }
}
