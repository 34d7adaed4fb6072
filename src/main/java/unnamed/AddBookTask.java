package unnamed;

import com.mivozo.mm2u.acts.BookLib;

public final class AddBookTask implements Runnable {
	final BookLib lib;
	private final BookItem item;
	
	public AddBookTask(BookLib lib, BookItem item) {
		this.lib = lib;
		this.item = item;
	}

	@Override
	public final void run() {
		// Appends and notifies the list. Run it on the UI thread.
		lib.adapter.addItem(item);
		lib.adapter.refresh();
	}
}
