/*
 * Passes a radio group selection to the activity's onChange, sending only the checked button's id
 * and not the group.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedRadioChangeListener implements RadioGroup.OnCheckedChangeListener {

	final LovedActivity activity;

	public LovedRadioChangeListener(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.onChange(checkedId);
	}
}
