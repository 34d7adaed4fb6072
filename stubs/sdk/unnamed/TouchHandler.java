// Part of the MM billing SDK's pay page (written from its callers): touching the focused input brings the keypad back.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import mm.purchasesdk.ui.PurchaseDialog;

public final class TouchHandler implements View.OnTouchListener {
	final PurchaseDialog dialog;

	public TouchHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// An input without focus gets it from this touch, and FocusChangeHandler shows the keypad.
		if (event.getAction() == MotionEvent.ACTION_UP && view.hasFocus()) {
			FocusChangeHandler.showKeyboard(dialog);
		}
		return false;
	}
}
