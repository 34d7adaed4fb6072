package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * The server gave no play url for the chosen chapter: the network error dialog.
 */
public final class OfflinePlayerResetRunnable implements Runnable {
	final Activity_Move activity;

	public OfflinePlayerResetRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showDialog(17);
	}
}
