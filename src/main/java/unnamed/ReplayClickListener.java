/*
 * Click listener that restarts the game through the activity's playAgin, like
 * PlayAgainClickListener.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ReplayClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public ReplayClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		activity.playAgin();
	}}
