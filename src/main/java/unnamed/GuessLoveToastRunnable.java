/*
 * Shows its message as a short toast with the activity as context; run it on a thread that has a
 * Looper, such as the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveToastRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final String message;

	public GuessLoveToastRunnable(GuessLoveGameActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}	@Override
		public final void run() {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}}
