/*
 * Closes the login screen by calling finish on the parent handler's login.
 */
package unnamed;

final class LoginFinishTask implements Runnable {

	final LoginResultHandler parent;

	LoginFinishTask(LoginResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.login.finish();
	}

}
