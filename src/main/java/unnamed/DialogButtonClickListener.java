package unnamed;

import android.view.View;
import android.widget.Button;

public final class DialogButtonClickListener implements View.OnClickListener {
    final mm.purchasesdk.ui.KeyboardWindow dialog;

    public DialogButtonClickListener(final mm.purchasesdk.ui.KeyboardWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Integer n = (Integer) view.getTag();
        // Tag 0 sends the button's own text and tag 1 sends "delete", as a key code from keyCodeFor. The
        // key is sent on a new thread because synchronous key sending may not run on the main
        // thread.
        if (n == 0 || n == 1) {
            final String s = (n == 0) ? String.valueOf(((Button) view).getText()) : "delete";
            new Thread(new KeySendTask(this, mm.purchasesdk.ui.KeyboardWindow.keyCodeFor(this.dialog, s))).start();
        } else if (n == 2) {
            // Tag 2 dismisses the popup, shows the root view, and scrolls the parent view back to the top.
            mm.purchasesdk.ui.KeyboardWindow.getPopupWindow(this.dialog).dismiss();
            mm.purchasesdk.ui.KeyboardWindow.getRootView(this.dialog).setVisibility(View.VISIBLE);
            mm.purchasesdk.ui.KeyboardWindow.getParentView(this.dialog).scrollTo(0, 0);
        }
    }
}
