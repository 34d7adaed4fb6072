package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Another chapter was chosen: asks the server for its play url (play type "1") and restarts the
 * player on it.
 */
public final class FreeStatusRunnable implements Runnable {
	final Activity_Move activity;
	private final int price;

	public FreeStatusRunnable(Activity_Move activity, int price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public final void run() {
		// A price that is not positive is sent as "0".
		activity.getPlayUrl(Activity_Move.c_id, price > 0 ? "" + price : "0", "1", false, null);
	}
}
