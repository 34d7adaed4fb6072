// Part of the MM billing SDK's pay page (written from its callers): an input's look on focus, and the SDK keypad for it.
package unnamed;

import android.view.View;

import mm.purchasesdk.ui.KeyboardWindow;
import mm.purchasesdk.ui.PurchaseDialog;
import mm.purchasesdk.util.Logger;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
	final PurchaseDialog dialog;

	public FocusChangeHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		view.setBackgroundDrawable(hasFocus ? PurchaseDialog.getFocusedEditBackground(dialog) : PurchaseDialog.getEditBackground(dialog));
		if (hasFocus) {
			showKeyboard(dialog);
		}
	}

	/** The keypad takes the product list's place; its hide key brings the list back. */
	static void showKeyboard(PurchaseDialog dialog) {
		View productList = PurchaseDialog.getProductListView(dialog);
		KeyboardWindow keyboard = PurchaseDialog.getCallback(dialog);
		// show() builds a new page, which gets a new keypad.
		if (keyboard == null || KeyboardWindow.getRootView(keyboard) != productList) {
			keyboard = PurchaseDialog.setCallback(dialog, new KeyboardWindow(productList, true));
		}
		productList.setVisibility(View.GONE);
		try {
			keyboard.show(PurchaseDialog.getContentLayout(dialog));
		} catch (Exception e) {
			Logger.log("PurchaseDialog", "keyboard: " + e.getMessage());
		}
	}
}
