/*
 * Delayed task that calls onWorkListScroll on the screen owning the scroll listener.
 */
package unnamed;

final class BrandHouseWorkScrollRunnable implements Runnable {

    final BrandHouseWorkScrollListener owner;

    BrandHouseWorkScrollRunnable(BrandHouseWorkScrollListener bhwsl) {
        owner = bhwsl;
    }

    @Override
    public final void run() {
        owner.work.onWorkListScroll();
    }
}
