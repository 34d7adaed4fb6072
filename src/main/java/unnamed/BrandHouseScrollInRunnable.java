/*
 * Runs on the handler once the fake view finishes scrolling in. It removes the detail view first
 * and then hides the fake view.
 */
package unnamed;

import android.view.View;

final class BrandHouseScrollInRunnable implements Runnable {

    final BrandHouseFakeViewListener owner;

    BrandHouseScrollInRunnable(BrandHouseFakeViewListener f) {
        owner = f;
    }

    @Override
    public final void run() {
        owner.work.removeDetailView();
        owner.work.fakeView.setVisibility(View.INVISIBLE);
    }
}
