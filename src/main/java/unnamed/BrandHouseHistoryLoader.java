package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * Reads the work's reading history on its own thread.
 */
public final class BrandHouseHistoryLoader implements Runnable {

    final BrandHouseWork work;
    private final ProductInfo info;

    public BrandHouseHistoryLoader(BrandHouseWork bhw, ProductInfo info) {
        work = bhw;
        this.info = info;
    }

    @Override
    public final void run() {
        BrandHouseWork.loadHistory(work, info);
    }
}
