/*
 * Makes group clicks in the downloading list open one group at a time. The open group's position
 * is kept in DownloadActivity, where -1 means none is open. The static issecondgradeDing flag
 * tracks whether a group is open.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.mivozo.mm2u.acts.DownloadActivity;

public final class DownloadGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final DownloadActivity activity;

    public DownloadGroupClickListener(DownloadActivity da) {
        activity = da;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        // 首次点击
        if (DownloadActivity.getDownloadingSelectedGroup(activity) == -1) {
            // No group is open yet, so the clicked group is expanded and selected and its position
            // is remembered.
            DownloadActivity.getDownloadingList(activity).expandGroup(groupPosition);
            DownloadActivity.getDownloadingList(activity).setSelectedGroup(groupPosition);
            DownloadActivity.setDownloadingSelectedGroup(activity, groupPosition);
            DownloadActivity.issecondgradeDing = true;
        } else if (DownloadActivity.getDownloadingSelectedGroup(activity) == groupPosition)
        {
            // Clicking the group that is already open collapses it and resets the stored position
            // to -1.
            DownloadActivity.getDownloadingList(activity).collapseGroup(
                    DownloadActivity.getDownloadingSelectedGroup(activity));
            DownloadActivity.setDownloadingSelectedGroup(activity, -1);
            DownloadActivity.issecondgradeDing = false;
        } else {
            // Another group is open, so it is collapsed before the clicked one opens. For example,
            // with 2 open, clicking 5 collapses 2 and leaves 5 stored.
            DownloadActivity.getDownloadingList(activity).collapseGroup(
                    DownloadActivity.getDownloadingSelectedGroup(activity));
            DownloadActivity.getDownloadingList(activity).expandGroup(groupPosition);
            DownloadActivity.getDownloadingList(activity).setSelectedGroup(groupPosition);
            DownloadActivity.setDownloadingSelectedGroup(activity, groupPosition);
            DownloadActivity.issecondgradeDing = true;
        }
        // Returning true marks the click as handled, so the list does not apply its own expand
        // toggle on top of these changes.
        return true;
    }

}
