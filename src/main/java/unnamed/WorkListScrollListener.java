/*
 * Forwards scrolling of SearchWork's work list to the activity. Scroll state changes go straight
 * to onWorkListScrollStateChanged. On each onScroll, when Utils.hasIceCream() returns false, a
 * WorkListScrollRunnable is posted to mHandler to call onWorkListScroll 800 ms later.
 */
package unnamed;

import android.widget.AbsListView;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.utils.Utils;

public final class WorkListScrollListener implements AbsListView.OnScrollListener {
   final SearchWork searchWork;

   public WorkListScrollListener(SearchWork searchWork) {
      this.searchWork = searchWork;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(!Utils.hasIceCream()) {
         // A new runnable is posted on every onScroll call, so rapid scrolling queues several
         // delayed calls.
         this.searchWork.mHandler.postDelayed(new WorkListScrollRunnable(this), 800L);
      }

   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      this.searchWork.onWorkListScrollStateChanged(scrollState);
   }
}
