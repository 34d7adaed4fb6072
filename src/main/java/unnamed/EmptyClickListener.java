/*
 * Click listener whose onClick has an empty body, so a click on the view takes no action.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class EmptyClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public EmptyClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
	}}
