/*
 * Runnable that calls HomePage.workerRun and discards the list it returns.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWorkRunnable implements Runnable {
    final HomePage page;
    
    public HomePageWorkRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        page.workerRun();
    }
}
