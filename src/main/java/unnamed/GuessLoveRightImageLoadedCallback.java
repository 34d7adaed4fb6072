/*
 * Turns a loaded bitmap into a BitmapDrawable and posts a GuessLoveRightLoadedImageUpdateRunnable
 * to the activity's uiHandler. That runnable sets the drawable as the view's background and then
 * sends the view to the worker handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.utils.ImageLoader.ImageCallback;

public final class GuessLoveRightImageLoadedCallback implements ImageCallback {
    @Override
    public final void imageLoaded(Bitmap bitmap) {
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        activity.uiHandler.post(new GuessLoveRightLoadedImageUpdateRunnable(this, view, bitmapdrawable));
    }

    public GuessLoveRightImageLoadedCallback(GuessLoveGameActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    final GuessLoveGameActivity activity;
    private final ImageView view;
}
