/*
 * Advances the billing step and shows it. A step at or below 0 is first raised by one, so from 0
 * the shown step is 2 and from 3 it is 4.
 */
package unnamed;

import com.mivozo.mm2u.acts.Billing;

public final class EnsureCounterTask implements Runnable {
	final Billing billing;
	
	public EnsureCounterTask(Billing activity) {
		this.billing = activity;
	}

	@Override
	public final void run() {
		if(Billing.getStepIndex(billing)<=0){
			Billing.setStepIndex(billing, Billing.getStepIndex(billing)+1);
		}
		int step = Billing.getStepIndex(billing)+1;
		Billing.setStepIndex(billing, step);
		Billing.showStep(billing, step);
	}
}
