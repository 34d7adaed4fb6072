package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedProClearRefresh implements Runnable {

	final LovedActivity activity;

	public LovedProClearRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The activity's list and the adapter are both cleared before the redraw, so neither keeps
		// old products.
		activity.loadedProducts.clear();
		LovedActivity.mLovedProAdapter.clear();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
