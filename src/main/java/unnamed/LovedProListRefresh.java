/*
 * Hides the loading view and redraws the static product adapter from the data it already holds.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedProListRefresh implements Runnable {

	final LovedActivity activity;

	public LovedProListRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
