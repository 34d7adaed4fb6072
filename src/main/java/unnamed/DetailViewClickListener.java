/*
 * Routes a tap on a list view into SearchWork's detail flow. A tap on a view other than the
 * current one closes the open detail, marks one pending and scrolls to it.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class DetailViewClickListener implements
		View.OnClickListener {
	final SearchWork searchWork;

	public DetailViewClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onClick(View v) {
		if (v != searchWork.currentView) {
			searchWork.removeDetailView();
			searchWork.detailPending = true;
			SearchWork.scrollToView(searchWork, v);
		} else {
			// A repeat tap while a detail is pending clears currentView, so the next tap takes the
			// new-view branch.
			if (searchWork.detailPending) {
				searchWork.currentView = null;
			} else {
				SearchWork.showFakeView(searchWork);
			}
		}

	}

}
