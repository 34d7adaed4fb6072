/*
 * Creates a spinner progress dialog with the activity as context, stores it in the activity's
 * static slot, sets its message and shows it.
 */
package unnamed;

import android.app.ProgressDialog;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveProgressDialogRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public GuessLoveProgressDialogRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
			// Each run replaces the stored dialog with a new one, so later getProgressDialog calls
			// reach the dialog shown last.
			GuessLoveGameActivity.setProgressDialog(new ProgressDialog(activity));

			GuessLoveGameActivity.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
			GuessLoveGameActivity.getProgressDialog().setMessage("请稍侯，添加下载任务....");
			GuessLoveGameActivity.getProgressDialog().show();
		}}
