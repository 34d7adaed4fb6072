/*
 * Clock refresher that writes the current time string into the activity's page text view and logs
 * it. It then posts activity.timeUpdater on the activity's handler again after 60000 ms, one
 * minute later.
 */
package unnamed;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Log.PrintLog;

public final class ClockUpdateTask implements Runnable {
    final PlayerActivity activity;

    public ClockUpdateTask(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String formatTimeStr = PlayerActivity.getCurrentTime();
        PlayerActivity.getTextViewPage(this.activity).setText(formatTimeStr);
        PrintLog.w("PlayerActivity", "currentTime" + formatTimeStr);
        PlayerActivity.getHandler(this.activity).postDelayed(this.activity.timeUpdater, 60000L);
    }
}
