package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * The play url is known: starts the player if it has not started yet.
 */
public final class OnlinePlayerUpdateRunnable implements Runnable {
	final Activity_Move activity;

	public OnlinePlayerUpdateRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.cartoonView == null) {
			activity.initView();
		}
	}
}
