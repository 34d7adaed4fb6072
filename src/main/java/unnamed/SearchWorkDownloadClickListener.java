/*
 * Any click on the bound view calls SearchWork.onDownload; which view was clicked is ignored.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkDownloadClickListener implements View.OnClickListener {

	final SearchWork searchWork;
	public SearchWorkDownloadClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void onClick(View v) {
		searchWork.onDownload();
	}
}
