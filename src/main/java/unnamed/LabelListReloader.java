/*
 * Calls workerRun with the activity's current mode, read at run time; the body is the same as
 * LabelListLoader's.
 */
package unnamed;

import com.mivozo.mm2u.acts.LabelListActivity;

/**
 * 重新载入
 *
 * @see LabelListLoader
 */
public final class LabelListReloader implements Runnable {

	final LabelListActivity activity;

	public LabelListReloader(LabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.workerRun(activity.mode);
	}
}
