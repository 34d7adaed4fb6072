/*
 * Runnable that loads a product list read from storage into the home page's list adapter and
 * updates its count. If the list shows position 0, it is moved to position 1.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.HomePage;

import java.util.List;

public final class HomePageListUpdateRunnable implements Runnable {
    final HomePage page;
    private final List list;

    public HomePageListUpdateRunnable(HomePage page, List list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public final void run() {
        PrintLog.d("HomePageActivity", "readProduct---update");
        HomePage.getListAdapter(this.page).updateProducts(this.list);
        HomePage.getListAdapter(this.page).updateCount();
        // The same step as after a network refresh: position 0 is moved to position 1.
        int i = this.page.workList.getFirstVisiblePosition();
        if (i == 0) {
            this.page.workList.setSelection(1);
        }
    }
}
