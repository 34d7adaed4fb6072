/*
 * Redraws the tag adapter only; unlike LovedTagListRefresh, it leaves the loading view as it is.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedTagRefresh implements Runnable {

	final LovedActivity activity;

	public LovedTagRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LovedActivity.mLovedTagAdapter.updateDisplay();
	}
}
