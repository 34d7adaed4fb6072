/*
 * Click listener that restarts the guess-love game by calling the activity's playAgin.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class PlayAgainClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public PlayAgainClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		activity.playAgin();
	}}
