package unnamed;

import android.graphics.Color;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * Shows the like state likeRun left in the work: 1 liked, 2 not liked; any other value keeps the
 * button as it is.
 */
public final class LikeUiRunnable implements Runnable {
	final Activity_Move activity;
	private final ProductInfo info;

	public LikeUiRunnable(Activity_Move activity, ProductInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void run() {
		if (info.getIsLoved() == 1) {
			activity.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_like_selected), null, null);
			activity.favoriteButton.setTextColor(Color.WHITE);
			activity.isLoved = true;
		} else if (info.getIsLoved() == 2) {
			activity.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_like_normal), null, null);
			activity.favoriteButton.setTextColor(Color.GRAY);
			activity.isLoved = false;
		}
	}
}
