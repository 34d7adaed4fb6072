/*
 * Runs on the handler once the fake view finishes scrolling out, and only hides the fake view.
 */
package unnamed;

import android.view.View;

final class BrandHouseScrollOutRunnable implements Runnable {

    final BrandHouseFakeViewListener owner;

    BrandHouseScrollOutRunnable(BrandHouseFakeViewListener f) {
        owner = f;
    }

    @Override
    public final void run() {
        owner.work.fakeView.setVisibility(View.INVISIBLE);
    }
}
