/*
 * Forwards a click to BookLib.onOpenFile; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BookLib;

public final class OpenFileClickListener implements View.OnClickListener {
	final BookLib lib;

	public OpenFileClickListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onClick(View v) {
		lib.onOpenFile();
	}
}
