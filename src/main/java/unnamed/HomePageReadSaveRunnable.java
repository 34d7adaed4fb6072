/*
 * Runnable that reads products, runs the page's worker to get a list, and saves that list, always
 * in that order and with no tagIds check.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;

import java.util.List;

public final class HomePageReadSaveRunnable implements Runnable {
    final HomePage page;
    
    public HomePageReadSaveRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        // Read runs first so that workerRun sees what was read before anything is saved.
        page.readProductRun();
        List<Product> list = page.workerRun();
        page.saveProductRun(list);
    }
}
