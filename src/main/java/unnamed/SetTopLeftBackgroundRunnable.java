/*
 * Runnable that sets a given drawable as the background of the activity's first preview image. It
 * holds the activity directly, while SetTopLeftBackgroundTask reaches the same view through its
 * callback owner.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class SetTopLeftBackgroundRunnable implements Runnable {

	final GuessLoveGameActivity activity;

	private final Drawable drawable;

	public SetTopLeftBackgroundRunnable(GuessLoveGameActivity activity,
			Drawable drawable) {
		super();
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		GuessLoveGameActivity.getPreviewImage1(activity).setBackgroundDrawable(drawable);
	}
}
