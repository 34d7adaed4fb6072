/*
 * Runs a task between HomePage.beforun and HomePage.overrun hooks.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWrapRunnable implements Runnable {
    final HomePage page;
    private final Runnable task;
    
    public HomePageWrapRunnable(HomePage page, Runnable task) {
        this.page = page;
        this.task = task;
    }
    
    @Override
    public final void run() {
        // overrun is reached only if task.run returns normally; an exception skips it.
        page.beforun();
        task.run();
        page.overrun();
    }
}
