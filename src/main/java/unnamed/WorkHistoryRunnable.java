/*
 * Defers SearchWork.updateWorkHistory() until the thread or handler holding this Runnable executes
 * it.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkHistoryRunnable implements Runnable {

	final SearchWork searchWork;

	public WorkHistoryRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		searchWork.updateWorkHistory();
	}
}
