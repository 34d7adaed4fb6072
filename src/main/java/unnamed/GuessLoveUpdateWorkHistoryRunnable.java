/*
 * Calls the activity's updateWorkHistory each time it runs, so that call can be handed to a thread
 * or handler.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveUpdateWorkHistoryRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public GuessLoveUpdateWorkHistoryRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
		activity.updateWorkHistory();
	}}
