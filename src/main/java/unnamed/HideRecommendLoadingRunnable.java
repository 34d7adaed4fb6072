/*
 * Shows the work and recommendation panels and hides the loading progress, undoing
 * ShowRecommendLoadingRunnable.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class HideRecommendLoadingRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public HideRecommendLoadingRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {

			GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.VISIBLE);
			
			// The progress is hidden after the panels are shown.
			GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.GONE);

		}}
