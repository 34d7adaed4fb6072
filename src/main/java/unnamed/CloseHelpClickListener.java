/*
 * Click handler that closes the help screen by finishing its activity, which returns to the screen
 * below it.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.MoreUseHelpActivity;

public final class CloseHelpClickListener implements View.OnClickListener {

	final MoreUseHelpActivity activity;

	public CloseHelpClickListener(MoreUseHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
