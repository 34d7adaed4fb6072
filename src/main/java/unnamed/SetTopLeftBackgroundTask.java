/*
 * Runnable that TopLeftImageCallback posts to its activity's uiHandler. When run, it sets the
 * prepared drawable as the background of the activity's first preview image.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class SetTopLeftBackgroundTask implements Runnable {
	final TopLeftImageCallback owner;
	private final Drawable drawable;
	SetTopLeftBackgroundTask(TopLeftImageCallback owner,Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		GuessLoveGameActivity.getPreviewImage1(this.owner.activity).setBackgroundDrawable(drawable);
	}
}
