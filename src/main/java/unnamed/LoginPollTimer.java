/*
 * A java.util.Timer task: each time the timer fires, it logs a line and posts a LoginPollTask to
 * the login handler, so the countdown work leaves the timer thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.Login;

import java.util.TimerTask;

public final class LoginPollTimer extends TimerTask {

	final Login login;

	public LoginPollTimer(Login login) {
		this.login = login;
	}

	/**
	 * 将任务投递到 Login 的 Handler 队列
	 */
	@Override
	public final void run() {
		System.out.println("mTimerTask run--------");
		Login.getHandler(login).post(new LoginPollTask(this));
	}
}
