/*
 * Handler that redraws the view carried in each message's obj by calling invalidate on it. Using
 * the no-argument Handler constructor binds it to the looper of the thread that creates it, so
 * other threads can post redraws to that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageInvalidateHandler extends Handler {
    final HomePage page;

    public HomePageInvalidateHandler(HomePage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // A null or non-View obj throws here; the exception is printed and the message is
            // dropped.
            View childView = (View) msg.obj;
            childView.invalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
};
