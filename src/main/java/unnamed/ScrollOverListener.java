/*
 * Reacts to SearchWork's fake view finishing a scroll in or out by posting UI changes to the
 * activity's mHandler instead of running them inside the callback. Scrolling in removes the detail
 * view and hides the fake view; scrolling out only hides it.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.views.searchwork.FakeView.OnScrollingOverListener;

public final class ScrollOverListener implements OnScrollingOverListener {
   final SearchWork searchWork;

   public ScrollOverListener(SearchWork searchWork) {
      this.searchWork = searchWork;
   }

   @Override
   public final void onScrollIngInOver() {
      this.searchWork.mHandler.post(new HideDetailRunnable(this));
   }

   @Override
   public final void onScrollIngOutOver() {
      this.searchWork.mHandler.post(new HideViewRunnable(this));
   }
}
