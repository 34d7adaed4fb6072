/*
 * Treats a plain click and a long click on a work item the same way, driving the detail panel
 * through the shared selectedView and pendingDetail fields of BrandHouseWork.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseDetailLongClickListener implements View.OnLongClickListener, View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseDetailLongClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A different item from the selected one closes any open detail, marks a detail as pending
        // and scrolls to the tapped item. The same item clears the selection while a detail is
        // pending, and otherwise shows the fake outer view.
        if (view != work.selectedView) {
            work.removeDetailView();
            work.pendingDetail = true;
            BrandHouseWork.scrollToItem(work, view);
        } else if (work.pendingDetail) {
            work.selectedView = null;
        } else {
            BrandHouseWork.showFakeOuter(work);
        }
        // Returning false leaves the long click unconsumed for Android.
        return false;
    }

    @Override
    public final void onClick(View view) {
        onLongClick(view);
    }
}
