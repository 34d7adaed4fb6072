/*
 * Runnable that clears all products from the home page's list adapter and then updates the
 * adapter's count.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageRefreshRunnable implements Runnable {
    final HomePage page;
    
    public HomePageRefreshRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        HomePage.getListAdapter(page).clearProducts();
        HomePage.getListAdapter(page).updateCount();
    }
}
