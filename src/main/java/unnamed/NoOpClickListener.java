/*
 * Click listener for the library screen whose onClick body is empty.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BookLib;

public final class NoOpClickListener implements View.OnClickListener {
	final BookLib lib;
	
	public NoOpClickListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onClick(View v) {
	}
}
