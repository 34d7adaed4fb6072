package unnamed;

import com.mivozo.mm2u.acts.LabelListActivity;

/**
 * 先执行传入的任务，再调用 {@link LabelListActivity} 的 overrun()。
 */
public final class LabelListRunThenOverrun implements Runnable {

	final LabelListActivity activity;
	private final Runnable task;

	/**
	 * @param activity 任务完成后要通知的界面
	 * @param task     要执行的任务
	 */
	public LabelListRunThenOverrun(LabelListActivity activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
		// Not reached if task.run() throws, so the activity then never gets overrun().
		activity.overrun();
	}
}
