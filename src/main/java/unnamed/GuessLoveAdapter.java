/*
 * Splits a list of items into pages for the activity's viewFlow. setTotalCount resets the shared
 * drawable and selection state on DetailDirBtnView, works out the page count from the screen width
 * (12 items per page at 480 px or less, 20 otherwise) and feeds it to the viewFlow's side buffer
 * before refreshing. getView hands each page position one cached DetailDirBtnView and tells it the
 * index of its first item and how many items it holds. mTotalCount starts at 50 but mCount stays 0
 * until setTotalCount runs, so no pages are shown before then.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.views.guesslove.DetailDirBtnView;

import java.util.ArrayList;

/**
 * @类描述: 代表该界面的目录条目
 */
public final class GuessLoveAdapter extends BaseAdapter {
    /**
     * Source of the layout inflater, the viewFlow, the click listener and the showing state that
     * the adapter reads.
     */
    final GuessLoveGameActivity activity;
    // 分页总数
    int mCount;

    // 条目总数
    int mTotalCount = 50;

    /**
     * Page views indexed by page position, so each position gets the same view back on later
     * getView calls.
     */
    ArrayList<DetailDirBtnView> views = new ArrayList();

    LayoutInflater inflater;

    /**
     * mCount starts at 0, so the adapter reports no pages until setTotalCount is called.
     */
    public GuessLoveAdapter(GuessLoveGameActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        mCount = 0;
    }

    /**
     * Jumps back to the first page only while the activity is not showing the viewFlow, then
     * notifies observers so that getView runs again with the current counts.
     */
    public final void refresh() {
        // 未显示时回到第一页
        if (!activity.isShowingViewFlow())
            activity.viewFlow.setSelection(0);
        this.notifyDataSetChanged();
    }

    /** 由总数更新所有信息 */
    public final void setTotalCount(int totalCount) {
        // Replaces the shared drawable array with an empty one of totalCount slots and empties the
        // shared selection list, so nothing from a previous total carries over.
        DetailDirBtnView.mDrawableDict = new Drawable[totalCount];
        DetailDirBtnView.mSelectList.clear();

        // 每页条目数：小屏 12，其余 20
        int nTotalMax = inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480 ? 12 : 20;

        // Ceiling division: 50 items at 20 per page gives 2 + 1 = 3 pages, 40 gives exactly 2, and
        // 0 gives 0.
        mCount = totalCount / nTotalMax + (totalCount % nTotalMax == 0 ? 0 : 1);
        PrintLog.d("GuessLoveGameActivity", "mCount " + mCount);
        this.mTotalCount = totalCount;
        // Sets the viewFlow's side buffer to the number of pages.
        this.activity.viewFlow.setmSideBuffer(this.mCount);
        this.refresh();
    }

    /**
     * Returns the cached view for this page, or creates one wired to the activity's
     * dirClickListener and inserts it at the same index.
     */
    private DetailDirBtnView getOrCreateView(int position) {

        DetailDirBtnView tempView = null;
        try {
            tempView = views.get(position);
        } catch (Exception ex) {

        }
        if (tempView == null) {
            tempView = new DetailDirBtnView(this.activity);
            tempView.setListener(this.activity.dirClickListener);
            views.add(position, tempView);
        }

        return tempView;
    }

    @Override
    public final int getCount() {
        // The number of pages, not the number of items.
        return mCount;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PrintLog.d("GuessLoveGameActivity", "position " + position);
        DetailDirBtnView view = this.getOrCreateView(position);
        // Index of this page's first item: page 2 at 20 per page starts at item 40.
        int nCurCount = position
                * (view.getResources().getDisplayMetrics().widthPixels <= 480 ? 12 : 20);

        int nTotalMax = inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480 ? 12 : 20;

        // 最后一页为余数，整除时为满页
        int nRemain = mTotalCount % nTotalMax;
        // Every page but the last is full, and the last holds the remainder: 50 items at 20 per
        // page with 3 pages gives 20, 20 and 10, while 40 items gives a full last page of 20.
        int nTotalCount = position < mCount - 1 ? nTotalMax : (nRemain == 0 ? nTotalMax : nRemain);

        view.setCount(nCurCount, nTotalCount);

        return view;
    }
}
