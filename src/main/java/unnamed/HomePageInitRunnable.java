/*
 * Runnable that removes the home page's boot overlay through HomePage.dismissBootOverlay.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageInitRunnable implements Runnable {
    final HomePage page;
    
    public HomePageInitRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        HomePage.dismissBootOverlay(page);
    }
}
