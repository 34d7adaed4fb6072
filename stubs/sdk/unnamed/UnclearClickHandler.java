// Part of the MM billing SDK's pay page (written from its callers): "看不清" asks the task thread for a new captcha.
package unnamed;

import android.view.View;

import mm.purchasesdk.ui.PurchaseDialog;

public final class UnclearClickHandler implements View.OnClickListener {
	final PurchaseDialog dialog;

	public UnclearClickHandler(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The spinner stands in the image's place until updateCaptcha.
		PurchaseDialog.getProgressBar(dialog).setVisibility(View.VISIBLE);
		PurchaseDialog.getCaptchaView(dialog).setVisibility(View.GONE);
		PurchaseDialog.getRefreshFailedView(dialog).setVisibility(View.GONE);
		PurchaseDialog.getResultHandler(dialog).obtainMessage(1, PurchaseDialog.getPayCallback(dialog)).sendToTarget();
	}
}
