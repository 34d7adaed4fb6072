/*
 * Final step of HomePageLastReadRunnable, posted to HomePage.mHandler; it reaches the page through
 * its owner and dismisses the boot overlay.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

final class HomePageLastReadFinishRunnable implements Runnable {
    final HomePageLastReadRunnable owner;
    
    HomePageLastReadFinishRunnable(HomePageLastReadRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        HomePage.dismissBootOverlay(owner.page);
    }
}
