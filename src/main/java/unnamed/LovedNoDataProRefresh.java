/*
 * Swaps the loading view for the no-data view, then redraws the static product adapter from its
 * current contents.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedNoDataProRefresh implements Runnable {

	final LovedActivity activity;

	public LovedNoDataProRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		activity.showNoneDataView();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
