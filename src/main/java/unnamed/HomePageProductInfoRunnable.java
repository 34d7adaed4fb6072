/*
 * Loads one product's detailed info through the page's productDao. It then posts
 * HomePageProductLoveRunnable to HomePage.mHandler to apply like state and refresh the view.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;

public final class HomePageProductInfoRunnable implements Runnable {
    final HomePage page;
    private final Product product;

    public HomePageProductInfoRunnable(HomePage page, Product product) {
        this.page = page;
        this.product = product;
    }

    @Override
    public final void run() {
        // 获取具体的produtcInfo信息
        this.page.productDao.loadProductInfo(this.product);
        PrintLog.e("HomePageActivity", "网络获取后展示。。" + product.getProductInfo());

        // The follow-up runs on the handler's thread after loading returns.
        HomePage.mHandler.post(new HomePageProductLoveRunnable(this, this.product));
    }
}
