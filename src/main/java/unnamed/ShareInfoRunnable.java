/*
 * Runnable wrapper that simply calls the activity's getShareInfoRun when run.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class ShareInfoRunnable
	implements Runnable {

	final Activity_Move activity;
	
	public ShareInfoRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getShareInfoRun();
	}
}
