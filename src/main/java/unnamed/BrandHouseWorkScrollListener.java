/*
 * Passes the work list's scroll events to BrandHouseWork. State changes go to
 * onWorkListScrollStateChanged, and each scroll reports the first visible position to
 * updateChangeBar.
 */
package unnamed;

import android.widget.AbsListView;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.utils.Utils;

public final class BrandHouseWorkScrollListener implements AbsListView.OnScrollListener {

    final BrandHouseWork work;

    public BrandHouseWorkScrollListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        work.onWorkListScrollStateChanged(i);
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        work.updateChangeBar(i);
        // When Utils.hasIceCream is false, every scroll callback also schedules onWorkListScroll
        // 800 ms later, so one fling can queue several calls.
        if (!Utils.hasIceCream()) {
            work.mHandler.postDelayed(new BrandHouseWorkScrollRunnable(this), 800);
        }
    }
}
