/*
 * When run, closes SearchWork's popup through the static SearchWork.dismissPopup, using the
 * callback's searchWork reference.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

final class SearchWorkSpeechEndRunnable implements Runnable {
	final RecognizerCallback listener;

	SearchWorkSpeechEndRunnable(
			RecognizerCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SearchWork.dismissPopup(listener.searchWork);
	}
}
