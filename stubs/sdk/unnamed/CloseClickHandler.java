// Part of the MM billing SDK's pay page (written from its callers): the back button closes the page and cancels the order.
package unnamed;

import android.view.View;

import mm.purchasesdk.ui.PurchaseDialog;

public final class CloseClickHandler implements View.OnClickListener {
	final PurchaseDialog dialog;

	public CloseClickHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		PurchaseDialog.getResultHandler(dialog).obtainMessage(3, PurchaseDialog.getPayCallback(dialog)).sendToTarget();
	}
}
