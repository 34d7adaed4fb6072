/*
 * When a group in the downloaded list collapses, this clears the chapter list loaded into that
 * opus's DownloadOpusData. It also removes the opus id from DownloadActivity's collection of opus
 * content ids, reading the same shared opus list as the downloading side.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.mivozo.Data.DownloadOpusData;
import com.mivozo.mm2u.acts.DownloadActivity;

public final class DownloadSubGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final DownloadActivity activity;

    public DownloadSubGroupCollapseListener(DownloadActivity da) {
        activity = da;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // A position outside the range from 0 to the size of the opus list does nothing.
        if (groupPosition < DownloadActivity.getOpusList(activity).size() && groupPosition >= 0) {
            DownloadOpusData currentOpusData = (DownloadOpusData) DownloadActivity.getOpusList(activity).get(groupPosition);
            currentOpusData.getContList().clear();
            // The id is read from the opus id pool at the same position, so that pool must line up
            // with the opus list entry by entry.
            if (DownloadActivity.getOpusContIds(activity).contains(DownloadActivity.getOpusIdPool(activity).get(groupPosition))) {
                DownloadActivity.getOpusContIds(activity).remove(DownloadActivity.getOpusIdPool(activity).get(groupPosition));
            }
        }
    }
}
