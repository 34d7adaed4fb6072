/*
 * Shows the given message as a long toast on the Billing activity; as a Runnable it can be posted
 * to a handler.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.Billing;

public final class BillingToastTask implements Runnable {
	final Billing activity;
	private final String message;
	
	public BillingToastTask(Billing activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
