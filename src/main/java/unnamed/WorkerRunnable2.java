package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

/**
 * Calls workerRun on whatever thread executes this runnable. It does no thread switching itself.
 */
public final class WorkerRunnable2 implements Runnable {
	final SearchWork searchWork;

	public WorkerRunnable2(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		searchWork.workerRun();
	}
}
