package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Runs a load between beforun and overrun. If the load throws, overrun is skipped.
 */
public final class BrandHouseWorkerRunnable implements Runnable {

    final BrandHouseWork work;
    private final Runnable task;

    public BrandHouseWorkerRunnable(BrandHouseWork bhw, Runnable task) {
        work = bhw;
        this.task = task;
    }

    @Override
    public final void run() {
        work.beforun();
        task.run();
        work.overrun();
    }
}
