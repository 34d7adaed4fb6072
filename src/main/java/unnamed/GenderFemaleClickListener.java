/*
 * Click handler for the female choice. It logs lastposition and sets the title to the
 * guesslove_remind_area prompt. It records "sex" as "2" in the static tupu filters, then moves the
 * card pager to the card after lastposition, so lastposition 0 leads to card 1.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GenderFemaleClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public GenderFemaleClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrintLog.e("GuessLoveGameActivity", "++++++++++++++++++++++lalalalalala" + GuessLoveGameActivity.lastposition);
		GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources().getString(
				R.string.guesslove_remind_area));
		GuessLoveGameActivity.getTupuFilters().put("sex", "2");
		GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
	}
}
