/*
 * Click handler for one item card, built with its GuessLoveInfo. Each click records the info's
 * product id as a key with its ctype as the value in the static tupu filters. Before the last card
 * it advances the pager. On the last card it hides and empties the pager and starts a thread
 * running ItemNextTask.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.GuessLoveInfo;

public final class GuessLoveItemClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	private final GuessLoveInfo info;

	public GuessLoveItemClickListener(GuessLoveGameActivity activity,
			GuessLoveInfo info) {
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// With 5 pages, lastposition 3 gives 4 < 5, so the pager moves to card 4. At lastposition
		// 4 the next index 5 is out of range, and workerTupuRun runs on a new thread.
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
			ItemNextTask task = new ItemNextTask(this);
			Thread taskthread = new Thread(task);
			taskthread.start();
		}
	}

}
