/*
 * Handles battery-change broadcasts for the activity given at construction, turning the reported
 * charge level into one of five widths for that activity's info text view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;

/**
 * Resizes the battery indicator to the reported charge level.
 */
public final class BatteryReceiver extends BroadcastReceiver {
	
	final Activity_Move activity;

	public BatteryReceiver(Activity_Move activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		  // Other actions are ignored. A missing level extra reads as 0, which gives the narrowest
		  // width.
		  if("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
			  int currentBattery = intent.getIntExtra("level", 0);
			  int maxBattery = intent.getIntExtra("scale", 0);
			  PrintLog.d("Activity_Move", "currentBattery" + currentBattery);
			  PrintLog.d("Activity_Move", "maxBattery" + maxBattery);
			  // Levels are sorted into bands of 20. For example, level 55 falls in 41 to 60 and
			  // gives width 21. A level above 100 matches no branch and leaves the width
			  // unchanged.
			  if (currentBattery <= 20) {
				  activity.infoTextView.setWidth(7);
			  } else if (currentBattery <= 40 && currentBattery > 20) {
				  activity.infoTextView.setWidth(14);
			  } else if (currentBattery <= 60 && currentBattery > 40) {
				  activity.infoTextView.setWidth(21);
			  } else if (currentBattery <= 80 && currentBattery > 60) {
				  activity.infoTextView.setWidth(28);
			  } else if (currentBattery <= 100 && currentBattery > 80) {
				  activity.infoTextView.setWidth(36);
			  }
		  }
	}
}
