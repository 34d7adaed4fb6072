/*
 * Wraps a task so that searchWork.beforun() runs just before it and searchWork.overrun() just
 * after, on whatever thread runs the wrapper.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class BeforeAfterRunnable implements Runnable {

	final SearchWork searchWork;
	private final Runnable task;

	public BeforeAfterRunnable(SearchWork searchWork, Runnable task) {
		this.searchWork = searchWork;
		this.task = task;
	}

	@Override
	public final void run() {
		searchWork.beforun();
		task.run();
		// This is skipped if task.run() throws, because no finally block guards it.
		searchWork.overrun();
	}

}
