/*
 * Runnable that hides the activity's loading progress view by setting it to GONE. As a Runnable it
 * can be posted to a Handler, since Android views should be changed only on their UI thread.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class HideProgressViewTask implements Runnable {
	final GuessLoveGameActivity activity;

	public HideProgressViewTask(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.GONE);
	}
}
