/*
 * Runs on the handler that BrandHouseProductInfoLoader posts to once product info is loaded. It
 * first applies any pending loved state to the product, then has the work's detail refreshed.
 */
package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.Product;

final class BrandHouseProductInfoPoster implements Runnable {

    final BrandHouseProductInfoLoader owner;
    private final Product product;

    BrandHouseProductInfoPoster(BrandHouseProductInfoLoader loader, Product product) {
        owner = loader;
        this.product = product;
    }

    @Override
    public final void run() {
        BrandHouseWork work = owner.work;
        // A loved state from the players replaces the loaded one when pid and ctype match.
        if (product.getPid() == BrandHouseWork.getLovedOpusId(work)
                && product.getCtype() == BrandHouseWork.getLovedCtype(work) && BrandHouseWork.getLovedState(work) != 0) {
            // A loved state of 0 counts as none, so the loaded value is kept.
            product.getProductInfo().setIsLoved(BrandHouseWork.getLovedState(work));
        }
        // The refresh comes after the override, so the detail shows the replaced loved state and
        // not the loaded one.
        BrandHouseWork.refreshDetail(work);
    }
}
