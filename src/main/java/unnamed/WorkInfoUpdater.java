/*
 * Fills the result panel from a TupuInfo, then swaps the progress bar for the result panel and
 * bottom bar and sets the title.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.TupuInfo;

public final class WorkInfoUpdater implements Runnable { final GuessLoveGameActivity activity;
	
	private final TupuInfo info;

	public WorkInfoUpdater(GuessLoveGameActivity activity, TupuInfo info) {
		this.activity = activity;
		this.info = info;
	}	@Override
		public final void run() {
			// The three buttons show the label's cname, the author and the brand house name, read
			// from the nested label and brand objects.
			GuessLoveGameActivity.getResultButtonOne(activity).setText(info.getmLabelInfo().getCname());
			GuessLoveGameActivity.getResultButtonTwo(activity).setText(info.getAuthor());
			GuessLoveGameActivity.getResultButtonThree(activity).setText(info.getmBrandInfo().getBrandHouseName());
			
			// The progress bar is hidden only after all three texts are set.
			GuessLoveGameActivity.getProgressBar(activity).setVisibility(View.GONE);
			GuessLoveGameActivity.getResultLayout(activity).setVisibility(View.VISIBLE);
			GuessLoveGameActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
			
			// The title comes from the guesslove_tupu string resource.
			GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources().getString(R.string.guesslove_tupu));
			
		}}
