/*
 * Fills in the title of the shown work and the text explaining why it is recommended, choosing
 * between a fixed phrase and the series name.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class SetTitleRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final String title;
	private final String seriesName;

	public SetTitleRunnable(GuessLoveGameActivity activity, String title, String seriesName) {
		this.activity = activity;
		this.title = title;
		this.seriesName = seriesName;
	}	@Override
		public final void run() {
		
			GuessLoveGameActivity.getWorkTitleText(activity).setText(title);
			
			// isEmpty is true for both null and "", and either case hides the left name and shows
			// a fixed line meaning "based on recent popular works".
			if(TextUtils.isEmpty(seriesName)){
				GuessLoveGameActivity.getLeftNameText(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getRightNameText(activity).setText("根据近期热门作品");
			}else{
				GuessLoveGameActivity.getRightNameText(activity).setText(R.string.guesslove_prof);
				GuessLoveGameActivity.getLeftNameText(activity).setVisibility(View.VISIBLE);
				// The series name is wrapped in title brackets, so "X" is shown as 《X》.
				GuessLoveGameActivity.getLeftNameText(activity).setText("《"+seriesName+"》");
			}
			
		}}
