/*
 * Swaps the background of a keyboard-popup button while it is touched, picking the drawable by the
 * view's Integer tag: 0 for a character key, 1 for delete, any other tag for hide. Press (action
 * 0) shows the pressed drawable and release (action 1) restores the normal one; move, cancel and
 * other actions change nothing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public final class DialogButtonTouchListener implements View.OnTouchListener {
    final mm.purchasesdk.ui.KeyboardWindow dialog;

    public DialogButtonTouchListener(final mm.purchasesdk.ui.KeyboardWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Every button must carry an Integer tag, because comparing n with 0 unboxes it and a
        // missing tag throws.
        final Integer n = (Integer) view.getTag();
        if (motionEvent.getAction() == 0) {
            if (n == 0) {
                // Only tag-0 keys also change text colour: -1 is opaque white while pressed, and
                // -16777216 restores opaque black on release.
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getPressBackground(this.dialog));
                ((Button) view).setTextColor(-1);
            } else if (n == 1) {
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getDeletePressBackground(this.dialog));
            } else {
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getHidePressBackground(this.dialog));
            }
        } else if (motionEvent.getAction() == 1) {
            if (n == 0) {
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getButtonBackground(this.dialog));
                ((Button) view).setTextColor(-16777216);
            } else if (n == 1) {
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getDeleteBackground(this.dialog));
            } else {
                view.setBackgroundDrawable(mm.purchasesdk.ui.KeyboardWindow.getHideBackground(this.dialog));
            }
        }
        // Returning false leaves the touch unconsumed, so the view's click and long-click
        // listeners still receive it.
        return false;
    }
}
