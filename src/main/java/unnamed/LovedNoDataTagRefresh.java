/*
 * Swaps the loading view for the no-data view, then redraws the static tag adapter from its
 * current contents.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedNoDataTagRefresh implements Runnable {

	final LovedActivity activity;

	public LovedNoDataTagRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		activity.showNoneDataView();
		LovedActivity.mLovedTagAdapter.updateDisplay();
	}
}
