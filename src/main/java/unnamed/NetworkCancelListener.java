package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Cancelling the "网络异常" dialog closes the reader, as its "确定" does.
 */
public final class NetworkCancelListener implements DialogInterface.OnCancelListener {
	final Activity_Move activity;

	public NetworkCancelListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
