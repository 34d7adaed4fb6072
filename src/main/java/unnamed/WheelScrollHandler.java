/*
 * Drives one step of the scroller from WheelView.b per message. It passes currY to WheelView.b and
 * the change from WheelView.i to WheelView.a. While the scroller runs, it resends the same what
 * through WheelView.k. Once finished, what 0 calls WheelView.l and any other what calls
 * wheelView.a().
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mivozo.mm2u.views.dataDialogView.WheelView;

public final class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    public WheelScrollHandler(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        WheelView.b(this.wheelView).computeScrollOffset();
        final int currY = WheelView.b(this.wheelView).getCurrY();
        // The offset is the earlier Y minus the current Y: moving from 300 to 280 gives 20. A zero
        // offset skips the call to WheelView.a.
        final int moveOffset = WheelView.i(this.wheelView) - currY;
        WheelView.b(this.wheelView, currY);
        if (moveOffset != 0) {
            WheelView.a(this.wheelView, moveOffset);
        }
        // Stop the scroller once it has reached its final position
        if (Math.abs(currY - WheelView.b(this.wheelView).getFinalY()) <= 0) {
            WheelView.b(this.wheelView).getFinalY();
            WheelView.b(this.wheelView).forceFinished(true);
        }
        if (WheelView.b(this.wheelView).isFinished()) {
            if (message.what == 0) {
                WheelView.l(this.wheelView);
                return;
            }
            this.wheelView.a();
        } else {
            WheelView.k(this.wheelView).sendEmptyMessage(message.what);
        }
    }
}
