/*
 * Calls SearchWork.workerRun on whichever thread executes this runnable.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkKeywordWorkerRunnable implements Runnable {
	final SearchWork searchWork;

	public SearchWorkKeywordWorkerRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		searchWork.workerRun();
	}
}
