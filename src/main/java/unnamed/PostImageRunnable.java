/*
 * Sets a drawable as an image view's background, then sends a what 0 message carrying the view to
 * the worker handler of the activity held by the owning GuessLoveLeftImageLoadedCallback.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.ImageView;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

final class PostImageRunnable implements Runnable
{
    @Override
    public final void run()
    {
        // Setting the background first means the handler gets a view that already shows the new
        // image.
        view.setBackgroundDrawable(drawable);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = view;
        GuessLoveGameActivity.getWorkerHandler(owner.activity).sendMessage(msg);
    }

    PostImageRunnable(GuessLoveLeftImageLoadedCallback owner, ImageView view, Drawable drawable)
    {
        this.owner = owner;
        this.view = view;
        this.drawable = drawable;
    }

    private final Drawable drawable;
    final GuessLoveLeftImageLoadedCallback owner;
    private final ImageView view;
}
