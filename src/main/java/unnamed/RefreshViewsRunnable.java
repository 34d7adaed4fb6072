/*
 * Hides the loading progress, then refreshes whichever content the current view state allows:
 * guess-love values while the loading layout is visible, recommendations once it is gone.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class RefreshViewsRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public RefreshViewsRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
		
		
		GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.GONE);
		// Values are applied only when guess-love data exists and the loading layout is still
		// visible.
		if (activity.guessLoveInfos.size() != 0 && GuessLoveGameActivity.getLoadingLayout(activity).getVisibility() == View.VISIBLE) {
			activity.setValues();
		}

		// Visibility is read again after setValues, so if setValues hides the loading layout, both
		// branches run in one pass.
		if (activity.recomProducts.size() != 0 && GuessLoveGameActivity.getLoadingLayout(activity).getVisibility() == View.GONE) {
			GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.showWorkAt(activity, GuessLoveGameActivity.getCurrentIndex(activity));
		}
		
	}}
