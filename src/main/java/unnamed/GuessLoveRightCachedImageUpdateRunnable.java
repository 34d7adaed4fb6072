/*
 * Sets a drawable it already holds as the image view's background, then sends the view with what 0
 * to the activity's worker handler. That is the message shape GuessLoveRefreshHandler handles by
 * invalidating the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.ImageView;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveRightCachedImageUpdateRunnable implements Runnable {

    @Override
    public final void run() {
        view.setBackgroundDrawable(drawable);
        // A fresh Message is built on each run, because Android rejects sending a Message that is
        // still in use.
        Message message = new Message();
        message.what = 0;
        message.obj = view;
        GuessLoveGameActivity.getWorkerHandler(activity).sendMessage(message);
    }

    public GuessLoveRightCachedImageUpdateRunnable(GuessLoveGameActivity activity, ImageView view, Drawable drawable) {
        this.activity = activity;
        this.view = view;
        this.drawable = drawable;
    }

    private final Drawable drawable;
    final GuessLoveGameActivity activity;
    private final ImageView view;
}
