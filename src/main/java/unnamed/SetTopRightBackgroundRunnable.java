/*
 * Runnable that sets a given drawable as the background of the activity's second preview image. It
 * holds the activity directly, while SetTopRightBackgroundTask reaches the same view through its
 * callback owner.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class SetTopRightBackgroundRunnable implements Runnable {

	final GuessLoveGameActivity activity;

	private final Drawable drawable;

	public SetTopRightBackgroundRunnable(GuessLoveGameActivity activity,
			Drawable drawable) {
		super();
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		GuessLoveGameActivity.getPreviewImage2(activity).setBackgroundDrawable(drawable);
	}
}
