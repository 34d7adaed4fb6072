/*
 * Wraps the activity's workerRun as a Runnable so it can be passed to a thread or handler.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedWorkerRunnable implements Runnable {

	final LovedActivity activity;

	public LovedWorkerRunnable(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.workerRun();
	}
}
