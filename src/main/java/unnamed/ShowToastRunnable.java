/*
 * Shows a long toast with the given text. Because it is a Runnable, background threads can post it
 * to the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.LovedActivity;

public final class ShowToastRunnable implements Runnable {
		final LovedActivity activity;
		private final String text;
		public ShowToastRunnable(LovedActivity activity, String text) {
			this.activity=activity;
			this.text=text;
		}
		@Override
		public final void run(){
			// A duration of 1 equals Toast.LENGTH_LONG.
			Toast.makeText(activity,text,1).show();
		}

	}
