/*
 * Mirrors the auto-execute checkbox into both the in-memory Setting flag and the stored
 * "autoexcutetask" preference, so the running app and later launches see the same value.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.mivozo.Config.Setting;
import com.mivozo.mm2u.acts.MoreActivity;

public final class AutoExecuteCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MoreActivity activity;

	public AutoExecuteCheckListener(MoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The static flag changes first, so code that reads Setting sees the new state without
		// rereading preferences.
		Setting.setIsAutoExcuteTask(isChecked);
		SharedPreferences.Editor editor = MoreActivity.getSettings(activity).edit();
		editor.putBoolean("autoexcutetask", isChecked);
		editor.commit();
	}
}
