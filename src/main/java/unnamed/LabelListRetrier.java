/*
 * Retries by calling workerRun with the activity's mode as read at run time, the same call
 * LabelListLoader makes.
 */
package unnamed;

import com.mivozo.mm2u.acts.LabelListActivity;

/**
 * 重试
 *
 * @see LabelListLoader
 */
public final class LabelListRetrier implements Runnable {

	final LabelListActivity activity;

	public LabelListRetrier(LabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.workerRun(activity.mode);
	}
}
