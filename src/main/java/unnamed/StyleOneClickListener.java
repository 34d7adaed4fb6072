/*
 * Click handler for the first style choice. It logs lastposition and sets the title to the
 * guesslove_remind_style prompt. It records "style" as "1" in the static tupu filters, then moves
 * the card pager to the card after lastposition, so lastposition 1 leads to card 2.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class StyleOneClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public StyleOneClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrintLog.e("GuessLoveGameActivity", "++++++++++++++++++++++lalalalalala" + GuessLoveGameActivity.lastposition);
		GuessLoveGameActivity.getTitleText(activity).setText(activity.getResources().getString(
				R.string.guesslove_remind_style));
		GuessLoveGameActivity.getTupuFilters().put("style", "1");
		GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
	}
}
