package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Loads the next page once the list is scrolled to its end.
 */
public final class BrandHouseMoreLoader implements Runnable {

    final BrandHouseWork work;

    public BrandHouseMoreLoader(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        work.workerRun();
    }
}
