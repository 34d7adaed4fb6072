/*
 * Closes SearchWork's static-held progress dialog if it exists and is showing, then clears the
 * reference. A dialog that exists but is not showing stays referenced.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;

final class ProgressDialogDismissRunnable implements Runnable{
	final SearchWorkDownloadTask task;
	ProgressDialogDismissRunnable(SearchWorkDownloadTask task){
		this.task = task;
	}
	
	@Override
	public final void run() {
		if (SearchWork.getProgressDialog() != null && SearchWork.getProgressDialog().isShowing()) {
			SearchWork.getProgressDialog().dismiss();
			SearchWork.setProgressDialog(null);
		}
	}
	
}
