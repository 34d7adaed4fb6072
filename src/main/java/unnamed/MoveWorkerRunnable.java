package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * The comic reader's background job between beforun and overrun; if the job throws, overrun is
 * skipped.
 */
public final class MoveWorkerRunnable implements Runnable {
	final Activity_Move activity;
	private final Runnable task;

	public MoveWorkerRunnable(Activity_Move activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		activity.beforun();
		task.run();
		activity.overrun();
	}
}
