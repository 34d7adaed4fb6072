/*
 * Expanding a group in the downloaded list loads that opus's contents through
 * DownloadActivity.loadOpusContsOf, then tells the downloaded adapter to redraw.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.mivozo.mm2u.acts.DownloadActivity;

public final class DownloadSubGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final DownloadActivity activity;

    public DownloadSubGroupExpandListener(DownloadActivity da) {
        activity = da;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // Only the upper bound is checked: a position at or past the opus list size does nothing.
        if (groupPosition < DownloadActivity.getOpusList(activity).size()) {
            DownloadActivity.loadOpusContsOf(activity, groupPosition);
            DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
        }
    }

}
