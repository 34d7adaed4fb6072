/*
 * Runnable that TopRightImageCallback posts to its activity's uiHandler. When run, it sets the
 * prepared drawable as the background of the activity's second preview image.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class SetTopRightBackgroundTask implements Runnable {
	final TopRightImageCallback owner;
	private final Drawable drawable;
	SetTopRightBackgroundTask(TopRightImageCallback owner,Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		GuessLoveGameActivity.getPreviewImage2(this.owner.activity).setBackgroundDrawable(drawable);
	}
}
