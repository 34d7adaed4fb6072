/*
 * Drives the refresh and loading indicators of HomePage's list from its scroll callbacks. onScroll
 * stores the first visible index and the visible count into the page, stops the refresh indicator,
 * and stops loading when only item 0 is on screen. onScrollStateChanged gets no positions, so it
 * reads those stored values to decide which indicator to start.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageFooterScrollListener implements AbsListView.OnScrollListener {
    final HomePage page;
    
    public HomePageFooterScrollListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The refresh indicator starts only when scrolling becomes idle with exactly the first
        // item showing; any other state change starts the loading indicator.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && page.selectedIndex == 0 && page.loadCount == 1) { // 显示刷新按钮
            HomePage.getRefreshImage(page).setVisibility(View.VISIBLE);
            HomePage.getRefreshAnim(page).start();
        } else {
            HomePage.getLoadingImage(page).setVisibility(View.VISIBLE);
            HomePage.getLoadingAnim(page).start();
        }
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored on the page so that the next onScrollStateChanged can use them.
        page.selectedIndex = firstVisibleItem;
        page.loadCount = visibleItemCount;
        
        // 去除底部刷新按钮
        HomePage.getRefreshImage(page).setVisibility(View.GONE);
        HomePage.getRefreshAnim(page).stop();
        // Loading is stopped only when the view is back to a single item at position 0.
        if (firstVisibleItem == 0 && visibleItemCount == 1) {
            HomePage.getLoadingImage(page).setVisibility(View.GONE);
            HomePage.getLoadingAnim(page).stop();
        }
    }
}
