/*
 * Forwards a loaded bitmap to the activity's handler as a message with what set to 15 and the
 * bitmap as obj, so the image is dealt with on the handler's thread rather than inside the loader
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.mm2u.utils.ImageLoader;

public final class ImageLoadedCallback 
	implements ImageLoader.ImageCallback {

	final Activity_Move activity;
	
	public ImageLoadedCallback(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoaded(Bitmap bmp) {
		Message msg = new Message();
		msg.what = 15;
		msg.obj = bmp;
		activity.handler.sendMessage(msg);
	}
}
