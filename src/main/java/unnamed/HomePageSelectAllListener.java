/*
 * Selects everything on the home page on click through HomePage.onSelectAll.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageSelectAllListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageSelectAllListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        page.onSelectAll();
    }
}
