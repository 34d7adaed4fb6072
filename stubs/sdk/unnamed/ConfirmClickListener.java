// Part of the MM billing SDK's result page (written from its callers): reports the result, or orders again after 403, 404, 115.
package unnamed;

import android.view.View;

import mm.purchasesdk.ui.DialogManager;
import mm.purchasesdk.ui.ResultDialog;
import mm.purchasesdk.util.ActivityHolder;

public final class ConfirmClickListener implements View.OnClickListener {
	final ResultDialog dialog;

	public ConfirmClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		int code = ResultDialog.getReturnCode(dialog);
		// These codes label the button "重新购买".
		if (code == 403 || code == 404 || code == 115) {
			DialogManager.getInstance().showLoading();
			ResultDialog.getPayHandler(dialog).obtainMessage(2, 0, 0, ResultDialog.getOrder(dialog)).sendToTarget();
		} else {
			ResultDialog.getOrder(dialog).notifyOrderResult(code, ActivityHolder.getTradeId());
		}
	}
}
