/*
 * Click handler that leaves the tag view of the guess-love screen for the recommendation view. It
 * saves a preference flag, swaps the visible panels, and then either fetches recommendations or
 * shows the one at the current index.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class DetagsClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public DetagsClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		// Persists guesslovedetags as true in the WODM preferences, so the choice outlives this
		// click.
		NormalUtil.WriteSharedPreferences(activity, "WODM", "guesslovedetags", true);
	
			GuessLoveGameActivity.getTitleText(activity).setVisibility(View.GONE);
		GuessLoveGameActivity.getRecomRetryButton(activity).setVisibility(View.VISIBLE);
	
		
		// Hides the result panel and bottom bar before the recommendation panels are shown or
		// loaded.
		GuessLoveGameActivity.getResultLayout(activity).setVisibility(View.GONE);
		GuessLoveGameActivity.getBottomBar(activity).setVisibility(View.GONE);
		
		// An empty list starts a fetch through getRecomLove; otherwise the list already holds
		// products and the work at the current index is shown directly.
		if(activity.recomProducts.size() == 0){
			PrintLog.e("GuessLoveGameActivity", "workerRecomentRun().....");
			activity.getRecomLove();
		}else if(activity.recomProducts.size() > 0 ){
			GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.showWorkAt(activity, GuessLoveGameActivity.getCurrentIndex(activity));
		}
		
	}}
