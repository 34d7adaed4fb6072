package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * Requests the play URL for the current chapter at a given page.
 */
public final class DelayedPlayRunnable
	implements Runnable {
	
	final Activity_Move activity;
	private final int pageIndex;
	
	public DelayedPlayRunnable(Activity_Move activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public final void run() {
		Activity_Move.getCurrentContent(activity).getIsFree();
		// Zero or negative indexes request page "0". Positive ones are sent as decimal text, e.g.
		// 5 as "5".
		if (pageIndex > 0) {
			activity.getPlayUrl(Activity_Move.c_id, "" + pageIndex, "1", true, null);
		} else {
			activity.getPlayUrl(Activity_Move.c_id, "0", "1", true, null);
		}
		// The chapter list, for the last page's next chapter: onCreate's LoadDataRunnable is dropped while this job runs.
		activity.contentListRun(false);
	}
}
