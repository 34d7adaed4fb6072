/*
 * Calls the activity's workerRun with the activity's mode field as it stands when run is called,
 * not when this object is built.
 */
package unnamed;

import com.mivozo.mm2u.acts.LabelListActivity;

/**
 * 以当前模式调用 {@link LabelListActivity} 的 workerRun。
 */
public final class LabelListLoader implements Runnable {

	final LabelListActivity activity;

	public LabelListLoader(LabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.workerRun(activity.mode);
	}
}
