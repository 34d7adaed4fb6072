/*
 * Pages the billing record list. When scrolling stops on the last row and more pages remain, it
 * raises the current page by one and asks the activity to refresh.
 */
package unnamed;

import android.widget.AbsListView;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class PagingScrollListener implements AbsListView.OnScrollListener {

	final MyBilledActivity activity;

	public PagingScrollListener(MyBilledActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// On page 2 of 5 with the last row shown, the page moves to 3. On page 5 the page-count
		// check blocks further requests.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& MyBilledActivity.getRecordList(activity).getLastVisiblePosition() == MyBilledActivity.getRecordList(activity)
						.getCount() - 1
				&& MyBilledActivity.getPageCount(activity) > MyBilledActivity.getCurrentPage(activity)) {
			MyBilledActivity.setCurrentPage(activity, MyBilledActivity.getCurrentPage(activity) + 1);
			MyBilledActivity.refreshBilling(activity);
		}
	}
}
