/*
 * Runnable that moves the home page's work list to position 1 when the list is at position 0.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageScrollToFirstRunnable implements Runnable {
    final HomePage page;
    
    public HomePageScrollToFirstRunnable(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void run() {
        int i = this.page.workList.getFirstVisiblePosition();
        // Any other first visible position leaves the list where it is.
        if (i == 0) {
            this.page.workList.setSelection(1);
        }
    }
}
