/*
 * Starts the home page's download action on click through HomePage.onDownload.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageDownloadListener implements View.OnClickListener {
    final HomePage page;
    
    public HomePageDownloadListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onClick(View view) {
        page.onDownload();
    }
}
