package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches the view background on touch and never consumes the event.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    final mm.purchasesdk.ui.PaymentDialog drawables;

    public ButtonTouchListener(final mm.purchasesdk.ui.PaymentDialog drawables) {
        this.drawables = drawables;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // ACTION_DOWN shows the pressed confirm background. Every other action, including move and
        // cancel, shows the plain one.
        if (motionEvent.getAction() == 0) {
            view.setBackgroundDrawable(mm.purchasesdk.ui.PaymentDialog.getConfirmPressBackground(this.drawables));
        } else {
            view.setBackgroundDrawable(mm.purchasesdk.ui.PaymentDialog.getConfirmBackground(this.drawables));
        }
        // Returning false lets click handling still run.
        return false;
    }
}
