/*
 * Makes the game's loading progress visible when posted; while it stays visible,
 * GuessLoveRetryClickListener refuses a replay and shows a toast instead.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveShowLoadingRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public GuessLoveShowLoadingRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
		// While this progress is visible, GuessLoveBackClickListener rejects back presses.
		GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
	}}
