/*
 * Click handler that closes the about screen by finishing its activity, which returns to the
 * screen below it.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.MoreAboutActivity;

public final class CloseAboutClickListener implements View.OnClickListener {

	final MoreAboutActivity activity;

	public CloseAboutClickListener(MoreAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
