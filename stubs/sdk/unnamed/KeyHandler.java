// Part of the MM billing SDK's pay page (written from its callers): the keypad's "clear" key empties the input.
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import mm.purchasesdk.ui.PurchaseDialog;

public final class KeyHandler implements View.OnKeyListener {
	final PurchaseDialog dialog;

	public KeyHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Digits and delete are typed by the input itself.
		if (keyCode == KeyEvent.KEYCODE_CLEAR && event.getAction() == KeyEvent.ACTION_DOWN) {
			((EditText) view).setText("");
			return true;
		}
		return false;
	}
}
