/*
 * Shows the stored message as a long toast over the book library activity when run.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.BookLib;

public final class BookToastTask implements Runnable {
	final BookLib lib;
	private final String message;

	public BookToastTask(BookLib lib, String s) {
		this.lib = lib;
		this.message = s;
	}

	@Override
	public final void run() {
		Toast.makeText(lib, message, Toast.LENGTH_LONG).show();
	}
}
