/*
 * Forwards a click to BookLib.onGoHome; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BookLib;

public final class GoHomeClickListener implements View.OnClickListener {
	final BookLib lib;
	
	public GoHomeClickListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onClick(View v) {
        lib.onGoHome();
	}
}
