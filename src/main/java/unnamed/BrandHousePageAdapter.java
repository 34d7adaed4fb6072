/*
 * Pages the detail directory's chapter buttons for BrandHouseWork's viewFlow. setTotalCount splits
 * a chapter count into pages of 20 buttons, or 12 on screens at most 480 pixels wide. getView
 * gives each page a cached DetailDirBtnView along with the page's first chapter index and its
 * button count. setTotalCount also replaces DetailDirBtnView's static drawable table and empties
 * its selected list, so calling it clears any chapter selection held from before.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView;

import java.util.ArrayList;

public final class BrandHousePageAdapter extends BaseAdapter {

    final BrandHouseWork work;
    /**
     * totalCount starts at 50, but pageCount stays 0 until setTotalCount runs, so no pages are
     * shown before then.
     */
    int totalCount = 50;
    int pageCount = 0;
    ArrayList<DetailDirBtnView> views = new ArrayList<DetailDirBtnView>();
    LayoutInflater inflater;

    public BrandHousePageAdapter(BrandHouseWork bhw) {
        work = bhw;
        this.inflater = work.getLayoutInflater();
    }

    public final void resetScroll() {
        if (!work.isShowingViewFlow())
            work.viewFlow.setSelection(0);
        notifyDataSetChanged();
    }

    public final void setTotalCount(int count) {
        DetailDirBtnView.mDrawableDict = new Drawable[count];
        DetailDirBtnView.mSelectList.clear();
        int one = 20;
        if (inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480) {
            one = 12;
        }
        // Rounds up: 45 chapters at 20 per page give 2 full pages plus a partial one, so pageCount
        // is 3.
        pageCount = count / one;
        pageCount += count % one == 0 ? 0 : 1;
        PrintLog.d("BrandHouseWork", "mCount " + pageCount);
        totalCount = count;

        // The side buffer is sized to the page count. resetScroll then jumps back to page 0 unless
        // the view flow is showing, and redraws.
        work.viewFlow.setmSideBuffer(pageCount);
        resetScroll();
    }

    /**
     * Pages are cached by position in views. views.get throws for an index past the end; that
     * exception is swallowed, so a new button view is created, wired to dirClickListener and
     * stored at that index.
     */
    private DetailDirBtnView obtainView(int index) {
        DetailDirBtnView view = null;
        try {
            view = views.get(index);
        } catch (Exception ex) {
        }
        if (view == null) {
            view = new DetailDirBtnView(work);
            view.setListener(work.dirClickListener);
            views.add(index, view);
        }
        return view;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        PrintLog.d("BrandHouseWork", "position " + i);
        DetailDirBtnView detailDirBtnView = obtainView(i);
        int num = 20;
        if (detailDirBtnView.getResources().getDisplayMetrics().widthPixels <= 480) {
            num = 12;
        }
        // Page i starts at chapter num * i, so page 2 on a large screen starts at 40.
        int start = num * i;
        int size;
        if (inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480) {// 小分辨
            if (i < pageCount - 1)
                size = 12;
            else {
                // The last page gets the remainder: with 45 chapters on a small screen, page 3
                // holds 45 % 12 = 9 buttons, and an exact multiple gives a full page of 12.
                size = totalCount % 12 == 0 ? 12 : totalCount % 12;
            }
        } else// 大屏
        {
            if (i < pageCount - 1)
                size = 20;
            else {
                // Same rule with 20 per page: 45 chapters leave 45 % 20 = 5 buttons on page 2.
                size = totalCount % 20 == 0 ? 20 : totalCount % 20;
            }
        }
        detailDirBtnView.setCount(start, size);
        return detailDirBtnView;
    }
}
