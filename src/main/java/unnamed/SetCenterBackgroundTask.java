/*
 * Runnable that CenterImageCallback posts to its activity's uiHandler. When run, it sets the
 * prepared drawable as the background of the activity's fifth preview image.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class SetCenterBackgroundTask implements Runnable {
	final CenterImageCallback owner;
	private final Drawable drawable;
	SetCenterBackgroundTask(CenterImageCallback owner,Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		GuessLoveGameActivity.getPreviewImage5(this.owner.activity).setBackgroundDrawable(drawable);
	}
}
