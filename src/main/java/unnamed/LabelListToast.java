/*
 * Shows the given message as a long-duration toast on the label list activity.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.LabelListActivity;

/**
 * 在 {@link LabelListActivity} 上显示一条长时间的提示。
 */
public final class LabelListToast implements Runnable {

	final LabelListActivity activity;
	private final String message;

	public LabelListToast(LabelListActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The activity itself is the Context the toast is built with.
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
