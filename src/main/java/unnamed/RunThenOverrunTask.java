/*
 * Runs the wrapped task and then billing.overrun on the same thread; if the task throws, overrun
 * is not called.
 */
package unnamed;

import com.mivozo.mm2u.acts.Billing;

public final class RunThenOverrunTask implements Runnable {
	final Billing billing;
	private final Runnable task;
	
	public RunThenOverrunTask(Billing activity, Runnable task) {
		this.billing = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
        billing.overrun();
	}
}
