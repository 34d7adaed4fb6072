/*
 * Passes the id of the newly checked radio button to SearchWork.onChange; when RadioGroup clears
 * its selection it reports -1, which is passed on unchanged.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkTypeCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final SearchWork searchWork;

	public WorkTypeCheckListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		
		searchWork.onChange(checkedId);
	}

}
