/*
 * Calls SearchWork.workerRun() again when executed, the same call that WorkRunRunnable and
 * WorkerStartRunnable make.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkerRetryRunnable implements Runnable {

	final SearchWork searchWork;

	public WorkerRetryRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		searchWork.workerRun();
	}
}
