/*
 * Named thread that runs the library's loaderRun and then overRun, in that order, on itself.
 */
package unnamed;

import com.mivozo.mm2u.acts.BookLib;

public final class LoaderThread extends Thread {
	final BookLib lib;
	
	public LoaderThread(BookLib lib, String name) {
		super(name);
		this.lib = lib;
	}

	@Override
	public final void run() {
		lib.loaderRun();
		lib.overRun();
	}
}
