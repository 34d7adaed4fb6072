/*
 * Takes a loaded cover bitmap and posts a CoverImageRunnable, built with this callback and the
 * bitmap, to the activity's uiHandler, so the bitmap is handled on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.utils.ImageLoader;

public final class GuessLoveCoverImageCallback implements ImageLoader.ImageCallback { final GuessLoveGameActivity activity;
	
	public GuessLoveCoverImageCallback(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void imageLoaded(Bitmap bitmap) {
		activity.uiHandler.post(new CoverImageRunnable(this, bitmap));
	}}
