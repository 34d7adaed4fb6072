/*
 * Runnable that refreshes the home page's history bar by calling HomePage.updateHistoryBar.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageHistoryBarRunnable implements Runnable {
    final HomePage page;
    
    public HomePageHistoryBarRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        page.updateHistoryBar();
    }
}
