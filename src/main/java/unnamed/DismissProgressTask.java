/*
 * Closes LovedChildView's static progress dialog if it is showing and clears the reference so a
 * later batch starts without it; the last AddDownloadTask of a batch posts this task.
 */
package unnamed;

import com.mivozo.ListItemView.LovedChildView;

final class DismissProgressTask implements Runnable {
	
	final AddDownloadTask owner;
   
       DismissProgressTask(AddDownloadTask instance) {
		owner = instance;
	}

	/**
	 * 关闭进度条
	 */
	public final void run() {
    	if (LovedChildView.getProgressDialog() != null && LovedChildView.getProgressDialog().isShowing()) {
			LovedChildView.getProgressDialog().dismiss();
			LovedChildView.setProgressDialog(null);
		}
	}
}
