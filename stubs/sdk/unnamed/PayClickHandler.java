// Part of the MM billing SDK's pay page (written from its callers): the confirm button sends the form to the task thread.
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import mm.purchasesdk.ui.DialogManager;
import mm.purchasesdk.ui.PurchaseDialog;

public final class PayClickHandler implements View.OnClickListener {
	final PurchaseDialog dialog;

	public PayClickHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Bundle form = new Bundle();
		form.putString("password", dialog.getPassword());
		form.putString("answer", dialog.getAnswer());
		DialogManager.getInstance().showLoading();
		// what 2 with arg1 1: a submitted form.
		Message message = PurchaseDialog.getResultHandler(dialog).obtainMessage(2, 1, 0, PurchaseDialog.getPayCallback(dialog));
		message.setData(form);
		message.sendToTarget();
	}
}
