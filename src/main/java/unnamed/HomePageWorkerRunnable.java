/*
 * Runnable that runs HomePage.workerRun once and ignores the result.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWorkerRunnable implements Runnable {
    final HomePage page;
    
    public HomePageWorkerRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        page.workerRun();
    }
}
