package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

/**
 * Forwards clicks to onDownload. The clicked view is not passed on.
 */
public final class DownloadClickListener3 implements View.OnClickListener {

	final SearchWork searchWork;
	public DownloadClickListener3(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void onClick(View v) {
		searchWork.onDownload();
	}
}
