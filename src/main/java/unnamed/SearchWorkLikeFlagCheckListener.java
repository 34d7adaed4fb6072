/*
 * Forwards each check change to SearchWork.setLikeFlag, passing the button itself along with its
 * new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkLikeFlagCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final SearchWork searchWork;

	public SearchWorkLikeFlagCheckListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		searchWork.setLikeFlag(buttonView, isChecked);
	}

}
