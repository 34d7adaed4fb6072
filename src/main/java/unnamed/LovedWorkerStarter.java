/*
 * Runnable that calls the activity's workerRun directly, with no extra steps before or after.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedWorkerStarter implements Runnable {

	final LovedActivity activity;

	public LovedWorkerStarter(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.workerRun();
	}
}
