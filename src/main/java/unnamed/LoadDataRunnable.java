package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Loads the chapter list in the background when the reader opens, without toasts.
 */
public final class LoadDataRunnable implements Runnable {
	final Activity_Move activity;

	public LoadDataRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.contentListRun(false);
	}
}
