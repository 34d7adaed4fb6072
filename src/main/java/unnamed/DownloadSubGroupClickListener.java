/*
 * Makes group clicks in the downloaded list open one group at a time. The open group's position is
 * kept in DownloadActivity, where -1 means none is open. The static issecondgradeD flag tracks
 * whether a group is open.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.mivozo.mm2u.acts.DownloadActivity;

public final class DownloadSubGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final DownloadActivity activity;

    public DownloadSubGroupClickListener(DownloadActivity da) {
        activity = da;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        // 首次点击
        if (DownloadActivity.getDownloadedSelectedGroup(activity) == -1) {
            // No group is open yet, so the clicked group is expanded and selected and its position
            // is remembered.
            DownloadActivity.getDownloadedList(activity).expandGroup(groupPosition);
            DownloadActivity.getDownloadedList(activity).setSelectedGroup(groupPosition);
            DownloadActivity.setDownloadedSelectedGroup(activity, groupPosition);
            DownloadActivity.issecondgradeD = true;
        } else if (DownloadActivity.getDownloadedSelectedGroup(activity) == groupPosition)
        {
            // Clicking the group that is already open collapses it and resets the stored position
            // to -1.
            DownloadActivity.getDownloadedList(activity).collapseGroup(
                    DownloadActivity.getDownloadedSelectedGroup(activity));
            DownloadActivity.setDownloadedSelectedGroup(activity, -1);
            DownloadActivity.issecondgradeD = false;
        } else {
            // Another group is open, so it is collapsed first. For example, with 1 open, clicking
            // 3 collapses 1 and leaves 3 stored.
            DownloadActivity.getDownloadedList(activity).collapseGroup(
                    DownloadActivity.getDownloadedSelectedGroup(activity));
            DownloadActivity.getDownloadedList(activity).expandGroup(groupPosition);
            DownloadActivity.getDownloadedList(activity).setSelectedGroup(groupPosition);
            DownloadActivity.setDownloadedSelectedGroup(activity, groupPosition);
            DownloadActivity.issecondgradeD = true;
        }
        // Returning true marks the click as handled, so the list does not apply its own expand
        // toggle on top of these changes.
        return true;
    }

}
