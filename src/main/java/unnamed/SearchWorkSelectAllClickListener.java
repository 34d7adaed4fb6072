/*
 * Each click on the bound view calls SearchWork.onSelectAll, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkSelectAllClickListener implements View.OnClickListener {
	final SearchWork searchWork;

	public SearchWorkSelectAllClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onClick(View v) {
		searchWork.onSelectAll();
	}
}
