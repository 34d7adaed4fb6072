package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Loads the other type's first page after a tab switch.
 */
public final class BrandHouseTypeChangeLoader implements Runnable {

    final BrandHouseWork work;

    public BrandHouseTypeChangeLoader(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        work.workerRun();
    }
}
