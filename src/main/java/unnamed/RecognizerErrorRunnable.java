/*
 * Posted by RecognizerCallback.onError to close SearchWork's speech popup on the handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

final class RecognizerErrorRunnable implements Runnable {
	final RecognizerCallback listener;

	RecognizerErrorRunnable(
			RecognizerCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SearchWork.dismissPopup(listener.searchWork);
	}
}
