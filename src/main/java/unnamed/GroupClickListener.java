/*
 * Handles a tap on a loved-list group by starting a thread that loads the group's details.
 * Returning true stops the list's own expand, so the open or close happens later through that
 * thread's posted task.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.LovedActivity;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final LovedActivity activity;
	public GroupClickListener(LovedActivity activity) {
		this.activity=activity;
	}
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		PrintLog.e("LovedActivity", "----------------------------OnGroupClickListener");
		new Thread(new LoadProductInfoTask(this,groupPosition)).start();
		return true;
	}
}
