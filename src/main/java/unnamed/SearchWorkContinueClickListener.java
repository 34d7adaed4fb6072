/*
 * Keeps the SearchWork given at construction and calls onWorkContinue on it on each click, on the
 * UI thread that delivers clicks.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

/**
 * Forwards any click, from whichever view, to onWorkContinue.
 */
public final class SearchWorkContinueClickListener implements View.OnClickListener {

	final SearchWork searchWork;
	public SearchWorkContinueClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void onClick(View v) {
		searchWork.onWorkContinue();
		
	}

}
