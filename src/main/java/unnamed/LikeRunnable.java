/*
 * Carries a product and the wanted loved state to the player's likeRun, so that call runs on
 * whichever thread executes this Runnable.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class LikeRunnable implements Runnable {
	final Activity_VideoPlayer player;

	private final ProductInfo info;

	private final boolean loved;

	public LikeRunnable(Activity_VideoPlayer player, ProductInfo info,
			boolean loved) {
		this.player = player;
		this.info = info;
		this.loved = loved;
	}

	/**
	 * 设置喜爱/取消喜爱
	 */
	public final void run() {
		player.likeRun(info, loved);
	}
}
