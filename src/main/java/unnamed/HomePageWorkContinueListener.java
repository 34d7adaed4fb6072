/*
 * Continues the home page's work on click through HomePage.onWorkContinue.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWorkContinueListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageWorkContinueListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        page.onWorkContinue();
    }
}
