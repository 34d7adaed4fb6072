/*
 * Click handler for work views that opens or closes the activity's detail panel. Its choice
 * depends on whether the clicked view is the activity's currentWorkView and on the detailShowing
 * flag.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class DetailViewToggleClickListener implements View.OnClickListener {

	final GuessLoveGameActivity activity;

	public DetailViewToggleClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrintLog.e("GuessLoveGameActivity", "--------------------------------mCurWorkView---"
				+ activity.currentWorkView);
		// A click on a different view closes the old detail, shows the container and builds the
		// detail for v. A click on the same view hides the container. If detailShowing is set,
		// that click also clears currentWorkView, so the next click on that view counts as new and
		// reopens it.
		if (v != activity.currentWorkView) {
			PrintLog.e("GuessLoveGameActivity", "--------------------------------不是同一个界面");
			activity.removeDetailView();
			activity.detailShowing = true;
			activity.detailContainer.setVisibility(View.VISIBLE);
			GuessLoveGameActivity.showWorkDetail(activity, v);
		} else {
			PrintLog.e("GuessLoveGameActivity", "--------------------------------1");
			activity.detailContainer.setVisibility(View.GONE);
			if (activity.detailShowing) {
				PrintLog.e("GuessLoveGameActivity", "--------------------------------2");
				activity.currentWorkView = null;
			} else {
				PrintLog.e("GuessLoveGameActivity", "--------------------------------3");
			}
		}
	}
}
