/*
 * Long-pressing the tag-1 key sends the key code that keyCodeFor gives for "clear", on a new
 * thread through KeyLongSendTask; any tag returns true, consuming the long press.
 */
package unnamed;

import android.view.View;

public final class DialogLongClickListener implements View.OnLongClickListener {
    final mm.purchasesdk.ui.KeyboardWindow dialog;

    public DialogLongClickListener(final mm.purchasesdk.ui.KeyboardWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (((Integer) view.getTag()) == 1) {
            new Thread(new KeyLongSendTask(this, mm.purchasesdk.ui.KeyboardWindow.keyCodeFor(this.dialog, "clear"))).start();
        }
        return true;
    }
}
