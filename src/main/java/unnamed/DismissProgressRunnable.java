/*
 * Runs on the activity's uiHandler after the last download lookup of a batch and dismisses the
 * activity's static progress dialog when one is showing.
 */
package unnamed;

import android.app.ProgressDialog;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class DismissProgressRunnable implements Runnable { final DownloadTaskRunnable task;
	
	DismissProgressRunnable(DownloadTaskRunnable task) {
		this.task = task;
	}	@Override
		public final void run() {
		if (GuessLoveGameActivity.getProgressDialog() != null && GuessLoveGameActivity.getProgressDialog().isShowing()) {
			GuessLoveGameActivity.getProgressDialog().dismiss();
			// Clearing the static reference makes later null checks see no dialog.
			GuessLoveGameActivity.setProgressDialog((ProgressDialog) null);
		}
	}}
