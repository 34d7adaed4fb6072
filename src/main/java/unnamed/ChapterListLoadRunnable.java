package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Loads the chapter list for the chapter list button, which then shows it.
 */
public final class ChapterListLoadRunnable implements Runnable {
	final Activity_Move activity;

	public ChapterListLoadRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.contentListRun(true);
	}
}
