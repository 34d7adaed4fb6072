/*
 * Makes the login screen's finish button clickable again, reached through the handler that posts
 * this task.
 */
package unnamed;

/**
 * 结果为空时恢复按钮可点击，让用户再次尝试。
 */
final class LoginEnableButton implements Runnable {

	final LoginResultHandler parent;

	LoginEnableButton(LoginResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.login.finishButton.setClickable(true);
	}
}
