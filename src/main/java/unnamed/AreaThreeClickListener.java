/*
 * Click handler for the third area choice. It sets the title to the guesslove_remind_two prompt
 * and records "areas" as "3" in the static tupu filters. It then moves the card pager one card
 * past the static lastposition, so lastposition 2 leads to card 3.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class AreaThreeClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public AreaThreeClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources().getString(
				R.string.guesslove_remind_two));
		GuessLoveGameActivity.getTupuFilters().put("areas", "3");
		GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
	}
}
