package unnamed;

import android.view.View;
import android.widget.Button;

public final class DialogButtonClickListener implements View.OnClickListener {
    final mm.purchasesdk.ui.d dialog;

    public DialogButtonClickListener(final mm.purchasesdk.ui.d dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Integer n = (Integer) view.getTag();
        // Tag 0 sends the button's own text and tag 1 sends "delete", as a key code from d.a. The
        // key is sent on a new thread because synchronous key sending may not run on the main
        // thread.
        if (n == 0 || n == 1) {
            final String s = (n == 0) ? String.valueOf(((Button) view).getText()) : "delete";
            new Thread(new KeySendTask(this, mm.purchasesdk.ui.d.a(this.dialog, s))).start();
        } else if (n == 2) {
            // Tag 2 dismisses g, shows h, and scrolls i back to the top.
            mm.purchasesdk.ui.d.g(this.dialog).dismiss();
            mm.purchasesdk.ui.d.h(this.dialog).setVisibility(View.VISIBLE);
            mm.purchasesdk.ui.d.i(this.dialog).scrollTo(0, 0);
        }
    }
}
