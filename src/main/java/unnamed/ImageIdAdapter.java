/*
 * Adapter over a fixed array of drawable resource ids, one item per id, each drawn as the
 * background of an ImageView in an inducedlist_item row. getView fills the recycled row when one
 * is passed in, and inflates a new row otherwise. A null array or a zero id yields a null view for
 * that position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.HomePage;

public final class ImageIdAdapter extends BaseAdapter
{
  final HomePage homePage;
  int[] imageIds = null;
  LayoutInflater inflater;

  public ImageIdAdapter(HomePage paramHomePage, Activity paramActivity, int[] paramArrayOfInt)
  {
    this.homePage = paramHomePage;
    this.inflater = paramActivity.getLayoutInflater();
    this.context = paramActivity;
    this.imageIds = paramArrayOfInt;
  }

  Context context = null;

  @Override
  public final int getCount()
  {
    return this.imageIds.length;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(this.imageIds[paramInt]);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i = R.layout.inducedlist_item;
    if (this.imageIds == null)
      paramView = null;
    else
    {
      int key = this.imageIds[paramInt];
      // Zero is never a valid Android resource id, so such positions return no row.
      if (key == 0)
      {
        paramView = null;
      }
      else
      {
        if (paramView == null)
          paramView = this.inflater.inflate(i, null);
        // The row layout must contain an ImageView with id imageView. Its background is set on
        // every call, so a recycled row shows the current id.
        ImageView localImageView = (ImageView)paramView.findViewById(R.id.imageView);
        localImageView.setBackgroundResource(key);
      }
    }
	return paramView;
}
}
