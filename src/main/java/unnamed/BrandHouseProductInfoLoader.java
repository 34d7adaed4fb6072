package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.Product;

/**
 * Loads a work's info and chapters on its own thread, then has the detail bound on the UI thread.
 */
public final class BrandHouseProductInfoLoader implements Runnable {

    final BrandHouseWork work;
    private final Product product;

    public BrandHouseProductInfoLoader(BrandHouseWork bhw, Product product) {
        work = bhw;
        this.product = product;
    }

    @Override
    public final void run() {
        work.contentDao.proDao.loadProductInfo(product);
        work.mHandler.post(new BrandHouseProductInfoPoster(this, product));
    }
}
