/*
 * Builds a spinner ProgressDialog on SearchWork, stores it where ProgressDialogDismissRunnable
 * looks for it, and shows it with a fixed message.
 */
package unnamed;

import android.app.ProgressDialog;

import com.mivozo.mm2u.acts.SearchWork;

public final class ProgressDialogShowRunnable implements Runnable{
	final SearchWork searchWork;

	public ProgressDialogShowRunnable(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void run() {
		// Replaces any earlier dialog reference without dismissing the old dialog.
		SearchWork.setProgressDialog(new ProgressDialog(searchWork));
    	SearchWork.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	SearchWork.getProgressDialog().setMessage("请稍侯，添加下载任务....");
    	SearchWork.getProgressDialog().show();
	}
	
}
