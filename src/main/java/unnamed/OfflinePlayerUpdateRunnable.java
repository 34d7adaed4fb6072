package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * The server gave no play url: the network error dialog.
 */
public final class OfflinePlayerUpdateRunnable implements Runnable {
	final Activity_Move activity;

	public OfflinePlayerUpdateRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showDialog(17);
	}
}
