/*
 * Calls SearchWork.workerRun() once when executed, matching WorkRunRunnable and
 * WorkerRetryRunnable.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkerStartRunnable implements Runnable {
	final SearchWork searchWork;

	public WorkerStartRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void run() {
		searchWork.workerRun();
	}

}
