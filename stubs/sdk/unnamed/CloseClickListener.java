// Part of the MM billing SDK's result page (written from its callers): the back button closes it and reports the result.
package unnamed;

import android.view.View;

import mm.purchasesdk.ui.ResultDialog;
import mm.purchasesdk.util.ActivityHolder;

public final class CloseClickListener implements View.OnClickListener {
	final ResultDialog dialog;

	public CloseClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		ResultDialog.getOrder(dialog).notifyOrderResult(ResultDialog.getReturnCode(dialog), ActivityHolder.getTradeId());
	}
}
