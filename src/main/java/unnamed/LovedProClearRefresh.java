package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedProClearRefresh implements Runnable {

	final LovedActivity activity;

	public LovedProClearRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The adapter is cleared before the redraw; loadProducts has cleared the activity's list.
		LovedActivity.mLovedProAdapter.clear();
		LovedActivity.mLovedProAdapter.updateDisplay();
	}
}
