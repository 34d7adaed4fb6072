/*
 * Runs from the handler queue after LoginPollTimer posts it, and calls Login.tickCountdown for the
 * timer's login screen.
 */
package unnamed;

import com.mivozo.mm2u.acts.Login;

/**
 * 由定时器投递到 Handler 队列，调用 Login.tickCountdown。
 *
 * @see LoginPollTimer
 */
final class LoginPollTask implements Runnable {

	final LoginPollTimer parent;

	LoginPollTask(LoginPollTimer parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Login.tickCountdown(parent.login);
	}
}
