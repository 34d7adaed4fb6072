/*
 * Self-rescheduling redraw loop for CartoonView. While the static update flag is set, each message
 * records the current time, queues the next tick after the view's interval and invalidates the
 * view. Once the flag is cleared, no new tick is queued and the chain stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mivozo.CartoonPlayer.CartoonView;

public final class RefreshHandler extends Handler {
	final CartoonView view;

	public RefreshHandler(CartoonView paramCartoonView) {
		view = paramCartoonView;
	}

	public final void handleMessage(Message paramMessage) {
		if (CartoonView.bupdate) {
			CartoonView.setPendingTime(view,
					System.currentTimeMillis());
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0),
					CartoonView.getTickInterval(view));
			view.invalidate();
		}
	}
}
