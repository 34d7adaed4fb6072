/*
 * Click handler that forwards every click to the activity's onWorkContinue, ignoring which view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveWorkContinueClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public GuessLoveWorkContinueClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		activity.onWorkContinue();
	}}
