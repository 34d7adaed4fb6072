package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Cancelling the "加载资源错误" dialog closes the reader, as its "确定" does.
 */
public final class ResourceCancelListener implements DialogInterface.OnCancelListener {
	final Activity_Move activity;

	public ResourceCancelListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
