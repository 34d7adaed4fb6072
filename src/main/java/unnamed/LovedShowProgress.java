/*
 * Makes the activity's loading layout visible and leaves other views as they are.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedShowProgress implements Runnable {

	final LovedActivity activity;

	public LovedShowProgress(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
