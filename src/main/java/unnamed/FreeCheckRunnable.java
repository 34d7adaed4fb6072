package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Leaving the reader: tells the server (play type "2") with the chapter's price; getPlayUrl then
 * saves the history and ends the player.
 */
public final class FreeCheckRunnable implements Runnable {
	final Activity_Move activity;
	private final int price;

	public FreeCheckRunnable(Activity_Move activity, int price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public final void run() {
		// A price that is not positive is sent as "0".
		activity.getPlayUrl(Activity_Move.c_id, price > 0 ? "" + price : "0", "2", true, null);
	}
}
