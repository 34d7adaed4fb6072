/*
 * Click handler for the second style choice. It sets the title to the guesslove_remind_style
 * prompt and records "style" as "2" in the static tupu filters. It then moves the card pager one
 * card past the static lastposition.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class StyleTwoClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public StyleTwoClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources().getString(
				R.string.guesslove_remind_style));
		GuessLoveGameActivity.getTupuFilters().put("style", "2");
		GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
	}
}
