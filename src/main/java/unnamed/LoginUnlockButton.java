/*
 * Makes the next button clickable again after LoginPhoneCheckTask gets a non-empty, error result.
 */
package unnamed;

/**
 * 获取验证码失败时恢复按钮可点击，让用户重试
 */
final class LoginUnlockButton implements Runnable {

	final LoginPhoneCheckTask parent;

	LoginUnlockButton(LoginPhoneCheckTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.login.nextButton.setClickable(true);
	}
}
