/*
 * Shows the message fixed at construction as a long toast, with the SearchWork activity as its
 * context.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkToastRunnable implements Runnable {

	private final String message;
	final SearchWork searchWork;
	public SearchWorkToastRunnable(SearchWork searchWork, String message) {
		this.searchWork = searchWork;
		this.message = message;
	}
	@Override
	public final void run() {
		Toast.makeText(searchWork, message,
				Toast.LENGTH_LONG).show();
	}

}
