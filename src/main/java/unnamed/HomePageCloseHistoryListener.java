/*
 * Closes the home page's history bar on click by calling HomePage.onCloseHistoryBar with the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageCloseHistoryListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageCloseHistoryListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        page.onCloseHistoryBar(view);
    }
}
