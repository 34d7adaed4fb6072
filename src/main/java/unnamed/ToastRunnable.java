/*
 * Shows a short toast with a fixed message for a given context; posting it to a main-thread
 * handler lets code running on other threads show the message.
 */
package unnamed;

import android.widget.Toast;

import android.content.Context;

public final class ToastRunnable implements Runnable {
	
	final Context player;
	
	private final String message;

	public ToastRunnable(Context instance, String message) {
		player = instance;
		this.message = message;
	}

	/**
	 * Toast显示消息
	 */
	public final void run() {
		Toast.makeText(player, message, Toast.LENGTH_SHORT).show();
	}
}
