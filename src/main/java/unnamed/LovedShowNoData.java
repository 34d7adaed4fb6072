/*
 * Hides the loading view, shows the no-data view and redraws the static product adapter.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedShowNoData implements Runnable {

	final LovedActivity activity;

	public LovedShowNoData(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		activity.showNoneDataView();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
