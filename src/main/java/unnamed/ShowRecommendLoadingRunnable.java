/*
 * Hides the work and recommendation panels and shows the loading progress while recommendations
 * are fetched, undone by HideRecommendLoadingRunnable.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ShowRecommendLoadingRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public ShowRecommendLoadingRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {

			PrintLog.e("GuessLoveGameActivity", "workerRecomentRun------loading");
			GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.GONE);
			GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.GONE);
			
			// The progress is shown only after both panels are hidden.
			GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
	
		}}
