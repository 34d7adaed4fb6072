/*
 * Runs an action between the activity's beforun and overrun. If the action throws, overrun is
 * skipped and the exception leaves run.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveWrappedRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final Runnable action;

	public GuessLoveWrappedRunnable(GuessLoveGameActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}	@Override
		public final void run() {
		activity.beforun();
		action.run();
        activity.overrun();
	}}
