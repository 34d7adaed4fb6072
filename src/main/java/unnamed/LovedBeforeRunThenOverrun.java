/*
 * Runs the activity's beforun, then the task, then overrun, in that order; an exception thrown by
 * the task skips overrun.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

/**
 * 依次调用 beforun()、传入的任务和 overrun()
 */
public final class LovedBeforeRunThenOverrun implements Runnable {

	final LovedActivity activity;
	private final Runnable task;

	public LovedBeforeRunThenOverrun(LovedActivity activity, Runnable task) {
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
