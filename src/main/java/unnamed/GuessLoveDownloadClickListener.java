/*
 * Click handler that calls the activity's onDownload on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveDownloadClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public GuessLoveDownloadClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		activity.onDownload();
	}}
