package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Loads again once the network is back.
 */
public final class BrandHouseReconnectLoader implements Runnable {

    final BrandHouseWork work;

    public BrandHouseReconnectLoader(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        work.workerRun();
    }
}
