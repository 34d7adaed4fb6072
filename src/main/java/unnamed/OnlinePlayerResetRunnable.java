/*
 * Touches views, so it must run on the UI thread. The download file name takes onlineUrl before
 * the loading layout appears.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.CartoonPlayer.DownloadTaskManager_new;

/**
 * The player restarts on another chapter: the loading screen and the chapter's name.
 */
public final class OnlinePlayerResetRunnable implements Runnable {
	final Activity_Move activity;

	public OnlinePlayerResetRunnable(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DownloadTaskManager_new.downloadFileName = Activity_Move.onlineUrl;
		// This static flag is set together with the layout's visibility, so it stays in step with
		// what is on screen.
		Activity_Move.RLLoadingProgressIsVisible = true;
		activity.RLLoadingProgress.setVisibility(View.VISIBLE);
		activity.progressbarTextView.setText("10%");
		activity.contName.setText(Activity_Move.c_name);
	}
}
