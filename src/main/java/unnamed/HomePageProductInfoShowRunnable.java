/*
 * Runnable that hands a product info to HomePage.loadHistoryFor for the home page.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class HomePageProductInfoShowRunnable implements Runnable {
    final HomePage page;
    private final ProductInfo info;
    
    public HomePageProductInfoShowRunnable(HomePage page,  ProductInfo info) {
        this.page = page;
        this.info = info;
    }
    
    @Override
    public final void run() {
        HomePage.loadHistoryFor(page, this.info);
    }
}
