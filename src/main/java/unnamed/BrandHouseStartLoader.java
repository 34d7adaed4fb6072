package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Loads the first page when the screen starts.
 */
public final class BrandHouseStartLoader implements Runnable {

    final BrandHouseWork work;

    public BrandHouseStartLoader(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        work.workerRun();
    }
}
