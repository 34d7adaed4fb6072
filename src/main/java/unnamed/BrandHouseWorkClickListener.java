package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseWorkClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseWorkClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        // Another work closes the open detail and scrolls to the new one. The same work clears the
        // selection while pending, otherwise it closes its detail.
        if (view != work.selectedView) {
            work.removeDetailView();
            work.pendingDetail = true;
            BrandHouseWork.scrollToItem(work, view);
        } else if (work.pendingDetail) {
            work.selectedView = null;
        } else {
            BrandHouseWork.showFakeOuter(work);
        }
    }
}
