/*
 * Runnable that refreshes the home page's work history through HomePage.updateWorkHistory.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWorkHistoryRunnable implements Runnable {
    final HomePage page;
    
    public HomePageWorkHistoryRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        this.page.updateWorkHistory();
    }
}
