/*
 * Wraps a task so that Login.overrun runs right after the task returns; if the task throws,
 * overrun is skipped.
 */
package unnamed;

import com.mivozo.mm2u.acts.Login;

/**
 * 先执行传入的任务，再调用 Login.overrun()。
 */
public final class LoginRunThenOverrun implements Runnable {

	final Login login;
	private final Runnable task;

	/**
	 * @param login 任务完成后要通知的登录页
	 * @param task  要执行的任务
	 */
	public LoginRunThenOverrun(Login login, Runnable task) {
		this.login = login;
		this.task = task;
	}

	@Override
	public final void run() {
		task.run();
		login.overrun();
	}
}
