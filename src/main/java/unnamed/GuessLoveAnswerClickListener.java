/*
 * Click handler for one answer card, built with the GuessLoveInfo that card stands for. Each click
 * stores the info's product id as the key and its ctype as the value in the static tupu filters.
 * It then either moves to the next card or, on the last card, hides and empties the pager and
 * starts a thread that runs AnswerNextTask.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.GuessLoveInfo;

public final class GuessLoveAnswerClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	private final GuessLoveInfo info;

	public GuessLoveAnswerClickListener(GuessLoveGameActivity activity,
			GuessLoveInfo info) {
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		PrintLog.e("GuessLoveGameActivity", "++++++++++++++++++++++lalalalalala" + GuessLoveGameActivity.lastposition);
		// The test compares the next index with the page count. With 5 pages, lastposition 3 gives
		// 4 < 5, so the pager advances. lastposition 4 gives 5, so the pager is cleared and
		// workerTupuRun runs on a new thread rather than on this click's thread.
		if (GuessLoveGameActivity.lastposition + 1 < GuessLoveGameActivity.getPageViews(activity).size()) {
			PrintLog.e("GuessLoveGameActivity", "------------" + info.getProId() + "-----"
					+ info.getCtype() + "-----" + info.getProName());
			GuessLoveGameActivity.getTupuFilters().put(String.valueOf(info.getProId()),
					String.valueOf(info.getCtype()));
			GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition + 1);
		} else {
			PrintLog.e("GuessLoveGameActivity", "------------" + info.getProId() + "-----"
					+ info.getCtype() + "-----" + info.getProName());
			GuessLoveGameActivity.getTupuFilters().put(String.valueOf(info.getProId()),
					String.valueOf(info.getCtype()));
			GuessLoveGameActivity.getCardPager(activity).setVisibility(View.GONE);
			GuessLoveGameActivity.getCardPager(activity).removeAllViews();
			AnswerNextTask task = new AnswerNextTask(this);
			Thread taskthread = new Thread(task);
			taskthread.start();
		}
	}

}
