/*
 * Logs a tag-fetch start line at error level, then calls the activity's workerRun directly on the
 * calling thread.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.LovedActivity;

public final class LovedWorkerLogger implements Runnable {

	final LovedActivity activity;

	public LovedWorkerLogger(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PrintLog.e("LovedActivity",
				"-------获取标签开始了。。");
		activity.workerRun();
	}
}
