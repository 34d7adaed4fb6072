/*
 * Stores a bitmap as the cover of the activity's work image, then hands that work image to the
 * activity's worker handler in a message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class CoverImageSetRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final Bitmap bitmap;

	public CoverImageSetRunnable(GuessLoveGameActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}	@Override
		public final void run() {
		GuessLoveGameActivity.getWorkImage(activity).setCoverImage(bitmap);
		// Same message as the callback-based cover runnable: what 0 with the work image as obj.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = GuessLoveGameActivity.getWorkImage(activity);
		GuessLoveGameActivity.getWorkerHandler(activity).sendMessage(msg);
	}}
