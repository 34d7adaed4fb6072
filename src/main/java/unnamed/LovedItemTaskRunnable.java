package unnamed;

import com.mivozo.ListItemView.LovedChildView;

/**
 * Runs a task between the view's beforun and overrun calls
 */
public final class LovedItemTaskRunnable implements Runnable {
	final LovedChildView view;
	private final Runnable task;

	public LovedItemTaskRunnable(LovedChildView view, Runnable r) {
		this.view = view;
		this.task = r;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// overrun is only reached when the task returns normally; an exception skips it.
		view.beforun();
		task.run();
		view.overrun();
	}

}
