/*
 * Posted by RecognizerCallback on each volume change to show SearchWork's speech popup on the
 * handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

final class VolumeUpdateRunnable implements Runnable {
	final RecognizerCallback listener;

	VolumeUpdateRunnable(
			RecognizerCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SearchWork.showPopup(listener.searchWork);
	}
}
