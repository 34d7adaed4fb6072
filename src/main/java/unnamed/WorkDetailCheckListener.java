/*
 * Forwards the checked id of a radio group to the activity's onWorkDetailCheckedChange.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class WorkDetailCheckListener implements RadioGroup.OnCheckedChangeListener { final GuessLoveGameActivity activity;
	
	public WorkDetailCheckListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.onWorkDetailCheckedChange(checkedId);
	}}
