/*
 * Carries a work's info and the wanted like flag to the activity's likeRun, so that call can run
 * on whatever thread or handler this runnable is given to.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class GuessLoveLikeRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final ProductInfo info;
	private final boolean liked;

	public GuessLoveLikeRunnable(GuessLoveGameActivity activity, ProductInfo info, boolean liked) {
		this.activity = activity;
		this.info = info;
		this.liked = liked;
	}	@Override
		public final void run() {
		activity.likeRun(info, liked);
	}}
