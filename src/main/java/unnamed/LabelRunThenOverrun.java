package unnamed;

import com.mivozo.mm2u.acts.Label;

/**
 * 先执行传入的任务，再调用 {@link Label} 的 overrun()。
 */
public final class LabelRunThenOverrun implements Runnable {

	final Label label;
	private final Runnable task;

	/**
	 * @param label 任务完成后要通知的 Label
	 * @param task  要执行的任务
	 */
	public LabelRunThenOverrun(Label label, Runnable task) {
		this.label = label;
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
		// Skipped if task.run() throws, because there is no finally block.
		label.overrun();
	}
}
