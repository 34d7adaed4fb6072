/*
 * Handles the player's UI messages: what 257 refreshes the volume display and 258 shows the Bitmap
 * in obj on the share cover view. Any other code does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class PlayerHandler extends Handler {
	final Activity_VideoPlayer player;

	public PlayerHandler(Activity_VideoPlayer player) {
		super();
		this.player = player;
	}

	/**
	 * 调用主线程更新UI
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 257:
			Activity_VideoPlayer.updateVolumeUi(player);
			break;

		case 258:
			super.handleMessage(msg);
			try {
				// A non-Bitmap obj is caught and printed, and the cover stays unchanged.
				Bitmap bitMap = (Bitmap) msg.obj;
				player.shareCoverView.setImageBitmap(bitMap);
				player.shareCoverView.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
