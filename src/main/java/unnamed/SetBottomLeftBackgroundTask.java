/*
 * Runnable that BottomLeftImageCallback posts to its activity's uiHandler. When run, it sets the
 * prepared drawable as the background of the activity's third preview image.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class SetBottomLeftBackgroundTask implements Runnable {
	final BottomLeftImageCallback owner;
	private final Drawable drawable;
	SetBottomLeftBackgroundTask(BottomLeftImageCallback owner,Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		GuessLoveGameActivity.getPreviewImage3(this.owner.activity).setBackgroundDrawable(drawable);
	}
}
