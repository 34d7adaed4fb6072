/*
 * Handles clicks on HomePage list items. A click on any view other than page.currentItemView
 * closes the open detail, marks a detail as shown and opens the detail for the clicked view. A
 * repeat click on the current item clears currentItemView if a detail is shown, and otherwise
 * calls revealFakeView.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageItemClickListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageItemClickListener(HomePage page) {
        this.page = page;
    };
    
    @Override
    public final void onClick(View v) {
        // Clicks are compared by view identity with the page's current item.
        if (v != page.currentItemView) {
            page.removeDetailView();
            page.detailShown = true;
            HomePage.showDetailView(page, v);
        } else {
            if (page.detailShown) {
                page.currentItemView = null;
            } else {
                HomePage.revealFakeView(page);
            }
        }
    }
}
