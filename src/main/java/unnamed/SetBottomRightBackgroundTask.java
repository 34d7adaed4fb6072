/*
 * Runnable that BottomRightImageCallback posts to its activity's uiHandler. When run, it sets the
 * prepared drawable as the background of the activity's fourth preview image.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class SetBottomRightBackgroundTask implements Runnable {
	final BottomRightImageCallback owner;
	private final Drawable drawable;
	SetBottomRightBackgroundTask(BottomRightImageCallback owner,Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		GuessLoveGameActivity.getPreviewImage4(this.owner.activity).setBackgroundDrawable(drawable);
	}
}
