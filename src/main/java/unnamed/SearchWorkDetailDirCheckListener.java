/*
 * Passes each checked change of a CompoundButton to SearchWork.setDetailDirFlag as the new
 * boolean; the button itself is not forwarded.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkDetailDirCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SearchWork searchWork;

	public SearchWorkDetailDirCheckListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		searchWork.setDetailDirFlag(isChecked);
	}
}
