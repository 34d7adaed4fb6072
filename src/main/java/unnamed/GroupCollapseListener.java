/*
 * Collapse listener with an empty callback. The expanded-position bookkeeping is done by the code
 * that calls collapseGroup.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.mivozo.mm2u.acts.LovedActivity;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final LovedActivity activity;
	public GroupCollapseListener(LovedActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onGroupCollapse(int groupPosition) {
		
	}
}
