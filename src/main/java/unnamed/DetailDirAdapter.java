/*
 * Splits the home page's detail directory entries into pages, one adapter item per page, for the
 * home page's view flow. setTotalCount must run before the flow asks for views. It resizes
 * DetailDirBtnView's shared drawable array, clears the shared selection, derives the page count,
 * stores the total, and sets the flow's side buffer before refreshing. getView takes a button view
 * for each page and tells it the first entry index and how many entries that page holds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

import java.util.ArrayList;

public final class DetailDirAdapter extends BaseAdapter
{
  final HomePage homePage;
  int count = 0;
  ArrayList<DetailDirBtnView> detailViews = new ArrayList();
  LayoutInflater inflater;
  int pageSize = 50;

  public DetailDirAdapter(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
    this.inflater = paramHomePage.getLayoutInflater();
  }

  public final void refresh()
  {
    // The flow is moved back to page 0 only while it is not showing.
    if (!this.homePage.isShowingViewFlow())
      this.homePage.viewFlow.setSelection(0);
    notifyDataSetChanged();
  }

  public final void setTotalCount(int paramInt)
  {
    byte i = 0;
    byte j = 20;

    DetailDirBtnView.mDrawableDict = new Drawable[paramInt];
    DetailDirBtnView.mSelectList.clear();
    // small screens show 12 buttons per page, larger ones 20
    if (this.inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480)
    	j = 12;
   
    // The page count is the total divided by the page size, rounded up. For example, 45 entries at
    // 20 per page give k = 2 and i = 1, so count = 3.
    int k = paramInt / j;

    if (paramInt % j != 0)
    i = 1;

    this.count = (i + k);
    PrintLog.e("HomePageActivity", "mCount " + this.count);
    // From here on pageSize holds the entry total, which getView uses to size the last page.
    this.pageSize = paramInt;
    this.homePage.viewFlow.setmSideBuffer(this.count);
    refresh();
  }

  private DetailDirBtnView getDetailView(int index)
  {
		 DetailDirBtnView dirBtnView = null;
         try{
       	  dirBtnView = detailViews.get(index);
                }catch(Exception e){
       	        
                }
      // An index with no stored view gets a new view wired to the home page's directory click
      // listener. This includes an index whose lookup threw and was swallowed above.
      if (dirBtnView == null)
      {
    	dirBtnView =new DetailDirBtnView(this.homePage);
        dirBtnView.setListener(this.homePage.dirClickListener);
        if (this.detailViews.size() > 0)
          this.detailViews.add(index,dirBtnView);
      }
      return dirBtnView;
  }

  @Override
  public final int getCount()
  {
    return this.count;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    PrintLog.d("HomePageActivity", "position " + position);
    DetailDirBtnView v = getDetailView(position);
    int id = position;
    // The first entry on a page is the page number times the page size. Every page but the last is
    // full. The last page holds the remainder, or a full page when the total divides evenly. For
    // example, 45 entries at 20 per page give page 2 a start of 40 and 45 % 20 = 5 entries.
    int tmpCount = v.getResources().getDisplayMetrics().widthPixels <= 480 ? id * 12 : id * 20;
    int tmpCount2 = inflater.getContext().getResources().getDisplayMetrics().widthPixels <= 480 ? 
        (position < this.count - 1 ? 12 : (pageSize % 12 == 0 ? 12 : pageSize % 12)) : (position < this.count - 1 ? 20 : (this.pageSize % 20 == 0 ? 20 : this.pageSize % 20));
         v.setCount(tmpCount,tmpCount2);
        return v;
  }
}
