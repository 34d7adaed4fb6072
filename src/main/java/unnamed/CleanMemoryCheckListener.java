/*
 * Stores the clean-memory checkbox as the "cleanMemory" preference. Unlike the other settings
 * listeners, it sets no in-memory flag, so readers must go to the preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.MoreActivity;

public final class CleanMemoryCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MoreActivity activity;

	public CleanMemoryCheckListener(MoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPreferences.Editor editor = MoreActivity.getSettings(activity).edit();
		editor.putBoolean("cleanMemory", isChecked);
		editor.commit();
	}
}
