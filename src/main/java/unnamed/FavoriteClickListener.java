package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * The like button: likes the work, or takes the like back when it is liked.
 */
public final class FavoriteClickListener implements View.OnClickListener {
	final Activity_Move activity;

	public FavoriteClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setLikeFlag(!activity.isLoved);
	}
}
