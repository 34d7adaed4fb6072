package unnamed;

import com.mivozo.mm2u.acts.Billing;
import com.mivozo.mm2u.net.model.BillingMonthInfo;

import java.net.SocketTimeoutException;

/**
 * Fetches the monthly package info, stores it, then redraws the current step through the handler.
 */
public final class BillingMonthTask implements Runnable {
	final Billing billing;
	
	public BillingMonthTask(Billing activity) {
		this.billing = activity;
	}

	@Override
	public final void run() {
		BillingMonthInfo info;
		try {
			info = Billing.getBillDao(billing).showOrderMouth();
		} catch (Exception e) {
			if (e instanceof SocketTimeoutException) {
				billing.showToast("time out !");
			} else {
				billing.showToast(e.getMessage());
			}
			// Re-enables the next button on failure so the user can try again.
			Billing.getNextButton(billing).setClickable(true);
			return;
		}
		
		Billing.setMonthInfo(billing, info);
		
		Billing.getHandler(billing).post(new Runnable() {
			@Override
			public final void run() {
				Billing.showStep(billing, Billing.getStepIndex(billing));
			}
		});
	}
}
