/*
 * Runs the home page's startup load in order: a local last-read step, a product read when tagIds
 * is empty, workerRun, then saving workerRun's list when tagIds is empty. Finally it posts the
 * overlay dismissal to HomePage.mHandler.
 */
package unnamed;

import android.text.TextUtils;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;

import java.util.List;

public final class HomePageLastReadRunnable implements Runnable {
    final HomePage page;
    
    public HomePageLastReadRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        page.lastReadRun(); // 本地读
        if (TextUtils.isEmpty(page.tagIds))
            page.readProductRun();
        List<Product> list = page.workerRun();
        // tagIds is checked again, so a value set during workerRun changes whether the list is
        // saved.
        if (TextUtils.isEmpty(page.tagIds))
            page.saveProductRun(list);
        // Posted only after every step above has returned, so the overlay stays up for the whole
        // load.
        HomePage.mHandler.post(new HomePageLastReadFinishRunnable(this));
    }
}
