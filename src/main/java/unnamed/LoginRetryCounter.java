/*
 * Moves the login flow forward one step: it reads the current step, stores step + 1 and shows that
 * step, so step 1 becomes 2.
 */
package unnamed;

import com.mivozo.mm2u.acts.Login;

/**
 * 步骤加一并显示下一步
 */
final class LoginRetryCounter implements Runnable {

	final LoginPhoneCheckTask parent;

	LoginRetryCounter(LoginPhoneCheckTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		int nextStep = Login.getStep(parent.login) + 1;
		Login.setStep(parent.login, nextStep);
		Login.showStepFor(parent.login, nextStep);
	}
}
