/*
 * Runs after HomePageProductInfoRunnable has loaded a product's info. When the product matches the
 * pid and ctype the page last updated and that stored loved value is nonzero, it copies the value
 * into the product info. If the database already holds this opus, the stored loved flag is
 * updated. It then refreshes the page's product info.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;

final class HomePageProductLoveRunnable implements Runnable {
    final HomePageProductInfoRunnable owner;
    private final Product product;

    HomePageProductLoveRunnable(HomePageProductInfoRunnable owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final void run() {
        // A null product or product info skips both updates, but the refresh below still runs.
        if (this.product != null && this.product.getProductInfo() != null) {
            // 更新数据
            if (product.getPid() == HomePage.getUpdatedPid(owner.page) && product.getCtype() == HomePage.getUpdatedCtype(owner.page) && HomePage.getUpdatedLoved(owner.page) != 0)
                this.product.getProductInfo().setIsLoved(HomePage.getUpdatedLoved(owner.page));
            // Only existing database rows are updated; no row is added here.
            if (HomePage.getDbManager(owner.page).isExistComicOpus(product.getPid(), product.getCtype()))
                HomePage.getDbManager(owner.page).updateOpusLoved(this.product.getPid(), this.product.getCtype(), this.product.getProductInfo().getIsLoved());
        }

        // Runs in every case, whether or not any data changed.
        HomePage.refreshProductInfo(owner.page);
    }
}
