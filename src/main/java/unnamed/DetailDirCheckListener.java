/*
 * Forwards each checked-state change of a compound button to the activity's setDetailDirFlag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class DetailDirCheckListener implements CompoundButton.OnCheckedChangeListener { final GuessLoveGameActivity activity;
	
	public DetailDirCheckListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setDetailDirFlag(isChecked);
	}}
