/*
 * Hides the home page's splash hint on any click by calling HomePage.hideSplashHintFor.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageDetailClickListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageDetailClickListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        HomePage.hideSplashHintFor(page);
    }
    
};
