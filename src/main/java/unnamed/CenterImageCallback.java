/*
 * Image-load callback for the center preview. A non-null bitmap is passed through
 * BitmapUtil.toRoundBitmap and wrapped in a BitmapDrawable. The drawable is posted to the
 * activity's uiHandler, where SetCenterBackgroundTask sets it on preview image 5; a null bitmap is
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.mivozo.Util.BitmapUtil;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.utils.ImageLoader;

public final class CenterImageCallback implements ImageLoader.ImageCallback {

	final GuessLoveGameActivity activity;

	public CenterImageCallback(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap) {
		if (imageBitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(
					BitmapUtil.toRoundBitmap(imageBitmap));
			activity.uiHandler.post(new SetCenterBackgroundTask(this, drawable));
		}
	}
}
