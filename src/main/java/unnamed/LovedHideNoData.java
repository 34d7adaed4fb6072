/*
 * Hides the activity's no-data view and makes no other change.
 */
package unnamed;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedHideNoData implements Runnable {

	final LovedActivity activity;

	public LovedHideNoData(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.HidNoneDataView();
	}
}
