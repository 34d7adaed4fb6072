package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

/**
 * Closes the popup when speech ends, the same action as the error path.
 */
final class SpeechEndRunnable2 implements Runnable {
	final RecognizerCallback listener;

	SpeechEndRunnable2(
			RecognizerCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SearchWork.dismissPopup(listener.searchWork);
	}
}
