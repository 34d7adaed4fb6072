/*
 * Sets the player's like toggle from a product's loved value: the toggle is checked only when
 * getIsLoved returns 1, and unchecked for 0 or any other value.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * 喜爱状态改变
 */
public final class LovedStateUpdater implements Runnable {
	final Activity_VideoPlayer player;

	private final ProductInfo info;

	public LovedStateUpdater(Activity_VideoPlayer player, ProductInfo info) {
		this.player = player;
		this.info = info;
	}

	/**
	 * 更新视频播放时候的checkbox的喜爱状态
	 */
	public final void run() {
		if (info.getIsLoved() == 1) {
			Activity_VideoPlayer.getLikeToggle(player).setChecked(true);
		} else {
			Activity_VideoPlayer.getLikeToggle(player).setChecked(false);
		}
	}
}
