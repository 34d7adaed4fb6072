package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Shows the loaded history on the read button, on the UI thread.
 */
public final class BrandHouseHistoryUpdater implements Runnable {

    final BrandHouseWork work;

    public BrandHouseHistoryUpdater(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        work.updateWorkHistory();
    }
}
