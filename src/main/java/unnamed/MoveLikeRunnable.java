package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * Likes the work in the comic reader, or takes the like back, off the UI thread.
 */
public final class MoveLikeRunnable implements Runnable {
	final Activity_Move activity;
	private final ProductInfo info;
	private final boolean loved;

	public MoveLikeRunnable(Activity_Move activity, ProductInfo info, boolean loved) {
		this.activity = activity;
		this.info = info;
		this.loved = loved;
	}

	@Override
	public final void run() {
		activity.likeRun(info, loved);
	}
}
