package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * Sends the like or unlike request on its own thread.
 */
public final class BrandHouseLikeTask implements Runnable {

    final BrandHouseWork work;
    private final ProductInfo info;
    private final boolean isLove;

    public BrandHouseLikeTask(BrandHouseWork bhw, ProductInfo info, boolean isLove) {
        work = bhw;
        this.info = info;
        this.isLove = isLove;
    }

    @Override
    public final void run() {
        work.likeRun(info, isLove);
    }
}
