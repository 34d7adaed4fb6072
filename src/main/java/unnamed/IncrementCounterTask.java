/*
 * Moves the billing activity to the next step and shows it, so a step index of 2 becomes 3.
 */
package unnamed;

import com.mivozo.mm2u.acts.Billing;

public final class IncrementCounterTask implements Runnable {
	final Billing billing;

	public IncrementCounterTask(Billing activity) {
		this.billing = activity;
	}

	@Override
	public final void run() {
		int step = Billing.getStepIndex(billing) + 1;
		Billing.setStepIndex(billing, step);
		Billing.showStep(billing, step);
	}
}
