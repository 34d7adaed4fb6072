/*
 * Flips a toggle button's checked state back without notifying the activity's like listener.
 */
package unnamed;

import android.widget.ToggleButton;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ToggleResetRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final ToggleButton toggle;

	public ToggleResetRunnable(GuessLoveGameActivity activity, ToggleButton toggle) {
		this.activity = activity;
		this.toggle = toggle;
	}	@Override
		public final void run() {
			// Removing the listener first stops setChecked from firing likeCheckListener; the
			// listener is attached again right after.
			toggle.setOnCheckedChangeListener(null);
			toggle.setChecked(!toggle.isChecked());
			toggle.setOnCheckedChangeListener(activity.likeCheckListener);
		}}
