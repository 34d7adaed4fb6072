/*
 * Handler for CartoonView progress messages. What 1 puts the string carried in obj into the shared
 * progress text view, and what 2 asks the activity to show dialog 19; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mivozo.CartoonPlayer.CartoonView;

public final class ProgressHandler extends Handler {
	final CartoonView view;

	public ProgressHandler(CartoonView paramCartoonView) {
		view = paramCartoonView;
	}

	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 1)
			CartoonView.cont.progressbarTextView.setText((String) paramMessage.obj);
		if (paramMessage.what == 2)
			CartoonView.cont.showDialog(19);
	}
}
