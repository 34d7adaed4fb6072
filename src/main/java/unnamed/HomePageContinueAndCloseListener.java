/*
 * On click, continues from the history bar and then closes it, both through HomePage.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageContinueAndCloseListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageContinueAndCloseListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        // onContinue runs before the bar closes, and both calls get the same clicked view.
        page.onContinue(view);
        page.onCloseHistoryBar(view);
    }
}
