/*
 * Sets the library's empty view to GONE; as a Runnable it can be posted to a handler.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BookLib;

public final class HideViewTask implements Runnable {
	final BookLib lib;
	
	public HideViewTask(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void run() {
		BookLib.getEmptyView(lib).setVisibility(View.GONE);
	}
}
