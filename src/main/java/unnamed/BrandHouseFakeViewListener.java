/*
 * Receives the end of the fake view's scroll-in and scroll-out animations and posts the follow-up
 * view changes to BrandHouseWork's handler, so they run as separate messages on that handler's
 * thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.views.brandhousework.FakeView;

public final class BrandHouseFakeViewListener implements FakeView.OnScrollingOverListener {

    final BrandHouseWork work;

    public BrandHouseFakeViewListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onScrollIngInOver() {
        work.mHandler.post(new BrandHouseScrollInRunnable(this));
    }

    @Override
    public final void onScrollIngOutOver() {
        work.mHandler.post(new BrandHouseScrollOutRunnable(this));
    }
}
