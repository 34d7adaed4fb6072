/*
 * Empties the static tag adapter, then calls updateDisplay so the view is redrawn from the emptied
 * adapter.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedTagClearRefresh implements Runnable {

	final LovedActivity activity;

	public LovedTagClearRefresh(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LovedActivity.mLovedTagAdapter.clear();
		LovedActivity.mLovedTagAdapter.updateDisplay();
	}
}
