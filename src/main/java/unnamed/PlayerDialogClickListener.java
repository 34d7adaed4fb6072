/*
 * Any button of the dialog it is attached to switches the player's quality, because the which
 * argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class PlayerDialogClickListener implements
		DialogInterface.OnClickListener {
	final Activity_VideoPlayer player;

	public PlayerDialogClickListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	/**
	 * 对话框按钮点击回调
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Activity_VideoPlayer.switchQualityFor(player);
	}
}
