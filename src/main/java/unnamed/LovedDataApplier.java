/*
 * Hides the loading view, then fills the static adapters with newly loaded data: product groups
 * when mTypeFlag is 1 or 2, tags when it is 3.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.LovedActivity;

import java.util.List;

public final class LovedDataApplier implements Runnable {

	final LovedActivity activity;
	private final List groups;
	private final List tags;

	public LovedDataApplier(LovedActivity activity, List groups, List tags) {
		this.activity = activity;
		this.groups = groups;
		this.tags = tags;
	}

	@Override
	public final void run() {
		PrintLog.d("LovedActivity", "update~~~~~~~");
		activity.hidLoading();
		// Any other mTypeFlag value only hides the loading view. The product adapter is cleared
		// before groups are added, so they replace the old rows; the tag branch adds without
		// clearing here.
		if (LovedActivity.mTypeFlag == 1 || LovedActivity.mTypeFlag == 2) {
			LovedActivity.mLovedProAdapter.clear();
			LovedActivity.mLovedProAdapter.addGroup(groups);
			LovedActivity.mLovedProAdapter.updateDisplay();
		} else if (LovedActivity.mTypeFlag == 3) {
			LovedActivity.setTagExists(activity);
			LovedActivity.mLovedTagAdapter.addLovedTag(tags);
			LovedActivity.mLovedTagAdapter.updateDisplay();
		}
	}
}
