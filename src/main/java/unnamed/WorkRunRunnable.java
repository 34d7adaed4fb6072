/*
 * Calls SearchWork.workerRun() when executed, exactly as WorkerStartRunnable and
 * WorkerRetryRunnable do.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkRunRunnable implements Runnable {
	final SearchWork searchWork;

	public WorkRunRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void run() {
		searchWork.workerRun();
	}
}
