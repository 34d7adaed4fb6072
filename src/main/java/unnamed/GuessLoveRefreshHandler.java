/*
 * A handler that redraws the view carried as message.obj, whatever the message's what value is.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveRefreshHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // A null obj, or one that is not a View, throws inside the try. The exception is only
        // printed, so that message is dropped.
        try {
            View view = (View) message.obj;
            view.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuessLoveRefreshHandler(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
