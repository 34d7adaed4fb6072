/*
 * Stores a bitmap as the cover of the activity's work image, reaching the activity through a
 * GuessLoveCoverImageCallback, then hands that work image to the activity's worker handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class CoverImageRunnable implements Runnable { final GuessLoveCoverImageCallback callback;
	
	private final Bitmap bitmap;

	CoverImageRunnable(GuessLoveCoverImageCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}	@Override
		public final void run() {
		GuessLoveGameActivity.getWorkImage(callback.activity).setCoverImage(bitmap);
		
		// The message carries what 0 and, as obj, the object getWorkImage returns, which the
		// worker handler receives.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = GuessLoveGameActivity.getWorkImage(callback.activity);
		GuessLoveGameActivity.getWorkerHandler(callback.activity).sendMessage(msg);
	}}
