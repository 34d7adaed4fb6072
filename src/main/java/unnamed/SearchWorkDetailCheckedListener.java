/*
 * Forwards each checked change in a RadioGroup to SearchWork.onWorkDetailCheckedChange, passing
 * only the new checked id.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SearchWork searchWork;
	public SearchWorkDetailCheckedListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		searchWork.onWorkDetailCheckedChange(checkedId);
		
	}

}
