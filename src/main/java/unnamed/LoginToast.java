/*
 * Shows the given message as a long-duration toast, using the login activity as the Context.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.Login;

public final class LoginToast implements Runnable {

	final Login login;
	private final String message;

	public LoginToast(Login login, String message) {
		this.login = login;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(login, message, Toast.LENGTH_LONG).show();
	}
}
