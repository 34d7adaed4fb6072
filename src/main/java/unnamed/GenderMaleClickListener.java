/*
 * Click handler for the male choice. It sets the title to the guesslove_remind_area prompt and
 * records "sex" as "1" in the static tupu filters. It then moves the card pager one card past the
 * static lastposition.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GenderMaleClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public GenderMaleClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources()
				.getString(R.string.guesslove_remind_area));
		GuessLoveGameActivity.getTupuFilters().put("sex", "1");
		GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
	}
}
