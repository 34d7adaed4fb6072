/*
 * Dismisses the dialog before finishing the activity. No button index is checked, so every button
 * on the dialog closes the reader.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * "确定" on the "加载资源错误" dialog closes the reader.
 */
public final class ResourceOkListener implements DialogInterface.OnClickListener {
	final Activity_Move activity;

	public ResourceOkListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
