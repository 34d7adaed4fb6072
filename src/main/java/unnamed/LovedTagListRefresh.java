/*
 * Hides the loading view and redraws the static tag adapter from the data it already holds.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedTagListRefresh implements Runnable {

	final LovedActivity activity;

	public LovedTagListRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hidLoading();
		LovedActivity.mLovedTagAdapter.updateDisplay();
	}
}
