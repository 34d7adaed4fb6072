package unnamed;

import android.view.animation.Animation;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Slides in the chapter list already loaded, with the buttons styled as ChapterListRefreshRunnable
 * does.
 */
public final class ChapterListSlideRunnable implements Runnable {
	final Activity_Move activity;
	private final Animation animation;

	public ChapterListSlideRunnable(Activity_Move activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public final void run() {
		new ChapterListRefreshRunnable(activity, true, animation).run();
	}
}
