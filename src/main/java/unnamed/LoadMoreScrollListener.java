/*
 * Starts loading more of the loved list when scrolling stops with the last row visible and the
 * static isStop flag is clear. The load runs as a LoadMoreTask through the activity's worker.
 */
package unnamed;

import android.widget.AbsListView;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final LovedActivity activity;
	public LoadMoreScrollListener(LovedActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() - 1 is the last index, so with 20 rows, position 19 must be visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& activity.lovedProListView.getLastVisiblePosition() == activity.lovedProListView.getCount() - 1
				&& LovedActivity.isStop == false) {
			LovedActivity.runWorkerTask(activity,new LoadMoreTask(this));
		}
	}
}
