/*
 * Hides the loading view, then redraws the static product adapter with the data it already has.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedProRefresh implements Runnable {

	final LovedActivity activity;

	public LovedProRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
