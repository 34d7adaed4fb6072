/*
 * Runnable that replaces a single product in the home page's list adapter and then updates the
 * adapter's count.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;

public final class HomePageProductUpdateRunnable implements Runnable {
    final HomePage page;
    private final Product product;

    public HomePageProductUpdateRunnable(HomePage page, Product product) {
        this.page = page;
        this.product = product;
    }

    @Override
    public final void run() {
        PrintLog.d("HomePageActivity", "update~~~~~~~");
        // Count is updated after the product so the adapter reflects the changed entry.
        HomePage.getListAdapter(this.page).updateProduct(this.product);
        HomePage.getListAdapter(this.page).updateCount();
    }
}
