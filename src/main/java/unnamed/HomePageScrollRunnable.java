/*
 * Delayed task from HomePageScrollListener that calls HomePage.onWorkListScroll through its
 * owner's page.
 */
package unnamed;

final class HomePageScrollRunnable implements Runnable {
    final HomePageScrollListener owner;
    
    HomePageScrollRunnable(HomePageScrollListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        owner.page.onWorkListScroll();
    }
}
