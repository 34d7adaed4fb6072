/*
 * Expand listener that only writes a log line on each expansion. The expanded position is tracked
 * where expandGroup is called.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.LovedActivity;

public final class GroupExpandLogListener implements ExpandableListView.OnGroupExpandListener {
	final LovedActivity activity;

	public GroupExpandLogListener(LovedActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		PrintLog.e("LovedActivity", "----------------------------OnGroupExpandListener");
	}
}
