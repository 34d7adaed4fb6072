/*
 * Scroll listener for the home page's work list. State changes go straight to
 * HomePage.onWorkListScrollStateChanged. Scroll positions are ignored: on systems where
 * Utils.hasIceCream is false, each scroll event posts HomePageScrollRunnable to HomePage.mHandler
 * with a 100 ms delay.
 */
package unnamed;

import android.widget.AbsListView;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.utils.Utils;

public final class HomePageScrollListener implements AbsListView.OnScrollListener {
    final HomePage page;
    
    public HomePageScrollListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        page.onWorkListScrollStateChanged(scrollState);
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 旧版本系统上延迟处理列表滚动
        if (!Utils.hasIceCream()) {
            // One runnable is posted per scroll event, so fast scrolling queues several delayed
            // calls.
            HomePage.mHandler.postDelayed(new HomePageScrollRunnable(this), 100);
        }
    }
}
