/*
 * Defers SearchWork.showNoneDataView() until the thread or handler holding this Runnable executes
 * it.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

public final class NoDataViewRunnable implements Runnable{

	final SearchWork searchWork;

	public NoDataViewRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		searchWork.showNoneDataView();
	}

}
