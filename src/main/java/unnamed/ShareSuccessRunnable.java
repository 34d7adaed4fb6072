/*
 * Closes the comment popup of the activity after a successful share, reaching it through the
 * request listener and its share click listener.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

final class ShareSuccessRunnable	
	implements Runnable {

	final ShareRequestListener requestListener;
	
	ShareSuccessRunnable(ShareRequestListener requestListener) {
		this.requestListener = requestListener;
	}
	
	@Override
	public final void run() {
		Activity_Move.closeCommentPopup(requestListener.shareClick.activity);
	}
}
