/*
 * Receives battery broadcasts for the player activity and logs level and scale on each one. It
 * maps the level onto five widths for the activity's time text view; scale is only logged and
 * takes no part in the width.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Log.PrintLog;

public final class EpubReaderBatteryReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    public EpubReaderBatteryReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            // A missing level extra reads as 0, so it falls in the lowest band and gets width 7.
            int currentBattery = intent.getIntExtra("level", 0);
            int maxBattery = intent.getIntExtra("scale", 0);
            PrintLog.w("PlayerActivity", "currentBattery" + currentBattery);
            PrintLog.w("PlayerActivity", "maxBattery" + maxBattery);
            // Bands are checked from the bottom up: level 55 fails <=20 and <=40, then meets <=60,
            // so the width is 21. Levels above 100 match no band and leave the width unchanged.
            if (currentBattery <= 20) {
                PlayerActivity.getTextViewTime(this.activity).setWidth(7);
            } else if (currentBattery <= 40 && currentBattery > 20) {
                PlayerActivity.getTextViewTime(this.activity).setWidth(14);
            } else if (currentBattery <= 60 && currentBattery > 40) {
                PlayerActivity.getTextViewTime(this.activity).setWidth(21);
            } else if (currentBattery <= 80 && currentBattery > 60) {
                PlayerActivity.getTextViewTime(this.activity).setWidth(28);
            } else if (currentBattery <= 100 && currentBattery > 80) {
                PlayerActivity.getTextViewTime(this.activity).setWidth(36);
            }
        }
    }
}
