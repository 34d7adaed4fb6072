/*
 * Pages the DetailDirBtnView buttons in a view flow. setTotalCount splits the total into pages of
 * 12 on screens 480 px wide or narrower and 20 on wider ones. getView gives each page a
 * DetailDirBtnView covering its slice. Views are created lazily, cached in detailViews by page
 * position, and wired to searchWork.dirClickListener. setTotalCount must run before pages are
 * shown: it sets pageCount and pageSize and resets DetailDirBtnView's static drawable array and
 * selection list.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.views.searchwork.DetailDirBtnView;

import java.util.ArrayList;

public final class SearchWorkDetailDirAdapter extends BaseAdapter {
   int pageCount;
   ArrayList<DetailDirBtnView> detailViews;
   LayoutInflater inflater;
   /**
    * Holds the total item count once setTotalCount runs, not a per-page size; it is 50 until then.
    */
   int pageSize;
   final SearchWork searchWork;

   public SearchWorkDetailDirAdapter(SearchWork searchWork) {
      this.pageSize = 50;
      this.pageCount = 0;
      this.detailViews = new ArrayList<>();
      this.searchWork = searchWork;
      this.inflater = searchWork.getLayoutInflater();
   }

   private DetailDirBtnView getOrCreateView(int position) {
      DetailDirBtnView view = null;

      // A failed lookup, such as a position beyond the cached list, is swallowed so the code falls
      // through to building a new view.
      try {
         view = this.detailViews.get(position);
      } catch (Exception ignored) {
         ;
      }

      if(view == null) {
         view = new DetailDirBtnView(this.searchWork);
         DetailDirListener listener = this.searchWork.dirClickListener;
         view.setListener(listener);
         this.detailViews.add(position, view);
      }

      return view;
   }

   @Override
   public final int getCount() {
      return this.pageCount;
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      PrintLog.d("SearchWorkActivity", "position " + position);
      DetailDirBtnView view = this.getOrCreateView(position);
      int start;
      // The first item of a page is its position times the per-page count, for example page 2 on a
      // wide screen starts at 40.
      if(view.getResources().getDisplayMetrics().widthPixels <= 480) {
         start = position * 12;
      } else {
         start = position * 20;
      }

      int widthPixels = this.inflater.getContext().getResources().getDisplayMetrics().widthPixels;
      int count;
      if(widthPixels <= 480) {
         if(position < this.pageCount - 1) {
            count = 12;
         } else {
            // Every page but the last is full; the last gets the remainder, for example 45 items
            // at 20 per page leave 5, while 40 items leave a full 20.
            count = this.pageSize % 12 == 0 ? 12 : this.pageSize % 12;
         }
      } else if(position < this.pageCount - 1) {
         count = 20;
      } else {
         count = this.pageSize % 20 == 0 ? 20 : this.pageSize % 20;
      }

      view.setCount(start, count);
      return view;
   }

   public final void resetSelection() {
      // The flow is moved back to page 0 only while it is not showing.
      if(!this.searchWork.isShowingViewFlow()) {
         this.searchWork.viewFlow.setSelection(0);
      }

      this.notifyDataSetChanged();
   }

   public final void setTotalCount(int totalCount) {
      // A fresh array sized to the total drops any drawables cached for an earlier list.
      DetailDirBtnView.mDrawableDict = new Drawable[totalCount];
      DetailDirBtnView.mSelectList.clear();
      int perPage;
      if(this.inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480) {
         perPage = 12;
      } else {
         perPage = 20;
      }

      // Ceiling division: 45 items at 20 per page give 2 + 1 = 3 pages, and 0 items give 0 pages.
      int pages = (totalCount % perPage == 0 ? 0 : 1) + totalCount / perPage;
      this.pageCount = pages;
      PrintLog.d("SearchWorkActivity", "mCount " + this.pageCount);
      this.pageSize = totalCount;
      this.searchWork.viewFlow.setmSideBuffer(this.pageCount);
      this.resetSelection();
   }
}
