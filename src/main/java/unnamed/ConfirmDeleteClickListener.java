/*
 * Dialog button handler that, for any button pressed, moves the guess-love activity's current
 * index to the last recommended product and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener { final GuessLoveGameActivity activity;
	
	public ConfirmDeleteClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		// The index is size minus one, so an empty recomProducts list sets it to -1.
		GuessLoveGameActivity.setCurrentIndex(activity, activity.recomProducts.size() - 1);
		dialog.dismiss();
	}}
