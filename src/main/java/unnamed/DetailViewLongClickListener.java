/*
 * Gives long presses the same detail handling as DetailViewClickListener: it switches to a newly
 * pressed view, or on the current view either clears it or calls showFakeView.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class DetailViewLongClickListener implements
		View.OnLongClickListener {
	final SearchWork searchWork;

	public DetailViewLongClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (v != searchWork.currentView) {
			searchWork.removeDetailView();
			searchWork.detailPending = true;
			SearchWork.scrollToView(searchWork, v);
		} else {
			if (searchWork.detailPending) {
				searchWork.currentView = null;
			} else {
				SearchWork.showFakeView(searchWork);
			}
		}
		// Returning false leaves the long press unconsumed, so Android may also deliver a click to
		// the same view.
		return false;
	}

}
