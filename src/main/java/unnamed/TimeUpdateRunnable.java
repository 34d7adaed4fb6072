/*
 * Sets the hint text view to the activity's current-time text, then posts the activity's
 * initRunnable on uiHandler with a delay of 60000 ms, which is one minute.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;

/**
 * Shows the current time and reschedules itself once a minute.
 */
public final class TimeUpdateRunnable
	implements Runnable {

	final Activity_Move activity;
	
	public TimeUpdateRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String currentTime = Activity_Move.getCurrentTimeText();
        activity.hintTextView.setText(currentTime);
        PrintLog.d("Activity_Move", "currentTime" + currentTime);
        activity.uiHandler.postDelayed(activity.initRunnable, 60000);
	}
}
