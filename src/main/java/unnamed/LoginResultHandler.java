/*
 * Checks the entered code through Login.verifyMsCode. A non-empty result shows a greeting, saves
 * billing with mPhone and that result, and posts LoginFinishTask; an empty result shows a toast
 * and posts LoginEnableButton.
 */
package unnamed;

import android.text.TextUtils;

import com.mivozo.mm2u.acts.Login;

import java.net.SocketTimeoutException;

/**
 * 调用 Login.verifyMsCode，结果为空时提示错误并恢复按钮，
 * 否则保存计费信息并关闭登录页。
 */
public final class LoginResultHandler implements Runnable {

	final Login login;

	public LoginResultHandler(Login login) {
		this.login = login;
	}

	@Override
	public final void run() {

		String string = "";
		try {
			string = Login.verifyMsCode(login);
		} catch (Exception e) {
			if (e instanceof SocketTimeoutException) {
				login.showToast("time out !");
			} else {
				login.showToast(e.getMessage());
			}
			// On an exception the finish button is made clickable directly on this thread, not
			// posted.
			login.finishButton.setClickable(true);
			return;
		}

		if (TextUtils.isEmpty(string)) {
			login.showToast("error!");
			Login.getHandler(login).post(new LoginEnableButton(this));
		} else {
			try {
				login.showToast("欢迎您登陆星漫！");
				Login.BillingKeeper.saveBilling(login, login.mPhone, string);
			} catch (Exception e) {
				login.showToast("data error!");
				// If saving fails, the screen stays open and LoginFinishTask is not posted.
				return;
			}
			Login.getHandler(login).post(new LoginFinishTask(this));
		}
	}

}
