/*
 * Asks LoginDao for a code for the given phone, then posts the follow-up to the login handler. An
 * empty result stores the phone and posts LoginRetryCounter; any other result shows a toast and
 * posts LoginUnlockButton.
 */
package unnamed;

import android.text.TextUtils;

import com.mivozo.mm2u.acts.Login;
import com.mivozo.mm2u.net.dao.LoginDao;

import java.net.SocketTimeoutException;

/**
 * 通过 LoginDao.getMSCode 请求验证码。
 * 返回为空表示成功，记下手机号并进入下一步；否则提示错误并恢复按钮。
 *
 * @see LoginRetryCounter
 * @see LoginUnlockButton
 */
public final class LoginPhoneCheckTask implements Runnable {

	final Login login;
	private final String phone;

	public LoginPhoneCheckTask(Login login, String phone) {
		this.login = login;
		this.phone = phone;
	}

	@Override
	public final void run() {
		String result;
		LoginDao loginDao = new LoginDao();
		try {
			result = loginDao.getMSCode(phone);
		} catch (Exception e) {
			// A thrown exception becomes the result text, so every failure takes the error branch:
			// a timeout reads "time out", and other errors use the message, or toString when the
			// message is empty.
			if (e instanceof SocketTimeoutException) {
				result = "time out";
			} else {
				result = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
			}
		}
		if (TextUtils.isEmpty(result)) {
			login.mPhone = phone;
			//通知操作者进行下一步的操作。
			Login.getHandler(login).post(new LoginRetryCounter(this));
		} else {
			// mPhone is cleared on failure, so it holds a number only after a request came back
			// empty.
			login.mPhone = null;
			login.showToast(result);
			Login.getHandler(login).post(new LoginUnlockButton(this));
		}
	}
}
