/*
 * Shows products in a grid of six rotating row layouts that together cover 14 products, with up to
 * three cover views per row. Products are appended with updateProduct or updateProducts and
 * removed with clearProducts. getCount returns the stored count, not the list size. getView maps a
 * row position to its layout and first product index. It fills each cover view with an image,
 * marks, name and listeners, and hides views past the last product. One view per layout is
 * inflated up front and held through a weak reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.views.homepage.WorkImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ProductGridAdapter extends BaseAdapter
{
  int count;
  final HomePage homePage;
  int[] layoutIds;
  String[] labels;
  LayoutInflater inflater;
  /**
   * Products in display order. getView reads them by derived index, so adding or removing entries
   * shifts every later row.
   */
  public  List<Product> products = new ArrayList();
  List<WeakReference<View>> viewCache = new ArrayList();

  public ProductGridAdapter(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
    this.inflater = paramHomePage.getLayoutInflater();
    // layoutIds has no initializer, so it is null here and the six home page row layouts are
    // assigned.
    if (this.layoutIds == null)
    {
      this.layoutIds = new int[] { R.layout.homepage_list_item1, R.layout.homepage_list_item2, R.layout.homepage_list_item3, R.layout.homepage_list_item4, R.layout.homepage_list_item5, R.layout.homepage_list_item6 };
    }
    else if (this.layoutIds.length == 0)
    {
    	  this.layoutIds = new int[] { R.layout.homepage_list_item1, R.layout.homepage_list_item2, R.layout.homepage_list_item3, R.layout.homepage_list_item4, R.layout.homepage_list_item5, R.layout.homepage_list_item6 };
    }
    // The weak references let the garbage collector drop any pre-inflated view, in which case
    // getView inflates a fresh one.
    fillViewCache();
    this.labels = new String[14];
    labels[0] = "316395";
    labels[1] = "316395";
    labels[2] = "324180";
    labels[3] = "324180";

    labels[4] = "316395";
    labels[5] = "204255";
    labels[6] = "204255";
    labels[7] = "432240";
    labels[8] = "204255";
    labels[9] = "204255";
    labels[10] = "432240";

    labels[11] = "204255";
    labels[12] = "204255";
    labels[13] = "204255";
  }

  private void fillViewCache()
  {
    for (int layoutId : this.layoutIds)
    {
      View view = this.inflater.inflate(layoutId, null);
      this.viewCache.add(new WeakReference(view));
    }
  }

  public final String getProductTag(int paramInt)
  {
    // Positions cycle through the 14 stored strings; for example, position 15 returns labels[1].
    return this.labels[(paramInt % this.labels.length)];
  }

  public final void updateProduct(Product product)
  {
    this.products.add(product);
  }

  public final void updateProducts(List<Product> paramList)
  {
    if ((paramList != null) && (paramList.size() > 0))
      this.products.addAll(paramList);
  }

  @Override
  public final int getCount()
  {
    return this.count;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.products.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Each call returns its own view; the pre-inflated view for a layout slot is handed out only
    // once, and convertView is ignored.
    int index = paramInt % this.layoutIds.length;
    View v = null;
      WeakReference<View> reference = this.viewCache.get(index);
    if (reference != null)
      v = reference.get();
    this.viewCache.set(index, null);
      if (v == null)
    {
      v = this.inflater.inflate(this.layoutIds[index], null);
    }

    // s counts full blocks of 14 products and t picks the layout within a block. For example,
    // position 8 gives s = 1 and t = 2, so the first product index m is 14 + 4 = 18.
    int s = paramInt / this.layoutIds.length;
    int t = paramInt % this.layoutIds.length;
    int ms=0;
    
    // offset of the first product shown by each layout within a block of 14
    switch (t)
    {
    // The cases fall through, adding up the product counts of earlier layouts (2, 2, 3, 2, 2, 3).
    // So t = 5 gives 2 + 2 + 3 + 2 + 2 = 11 and t = 3 gives 2 + 2 + 3 = 7.
    case 5:
    	ms = 2;
    case 4:
    	ms += 2;
    case 3:
    	ms += 3;
    case 2:
    	ms += 2;
    case 1:
    	ms += 2;
    	break;
    default:
    	break;
    }
      int m = s * 14 + ms;
      // Cover ids missing from a layout come back null and are skipped. m advances only for filled
      // views, so the offsets above depend on each layout's number of cover views.
      for (WorkImageView view : new WorkImageView[] { (WorkImageView)v.findViewById(R.id.mark_img_0), (WorkImageView)v.findViewById(R.id.mark_img_1), (WorkImageView)v.findViewById(R.id.mark_img_2) })
      {
    	if (view == null) {
          continue;
        }
       
          view.setOnClickListener(this.homePage.clickListener);
          view.setOnLongClickListener(this.homePage.longClickListener);
      	// Views past the last product are made invisible but still get the listeners.
      	if (m < this.products.size()) {
          
              Product product =this.products.get(m++);
                  PrintLog.d("ImagePathReal", "" + product.getImagePathReal());
              // A non-null bitmap is set at once. HomePageCoverImageCallback is given this adapter
              // and this view for the asynchronous load.
              Bitmap coverBitmap = this.homePage.imageLoader.asyncLoadDraBitmap(product.getImagePathReal(), new HomePageCoverImageCallback(this, view));
              if (coverBitmap != null)
                view.setCoverImage(coverBitmap);
              int k = -1;
              // Logo types 2, 3 and 4 map to corner marks 1, 2 and 3; any other type gives -1.
              switch (product.getLogoType())
              {
              case 2:
                k = 1;
                break;
              case 3:
                k = 2;
                break;
              case 4:
                k = 3;
                break;
              default:
                break;
              }
                view.setCornerMark(k);
                // Only content type 2 turns the center mark on.
                if (product.getCtype() != 2)
                   view.setCenterMark(false);
                else
                  view.setCenterMark(true);
               
                view.setNameAndNum(product.getPname(), product.getLastUpdate());
                view.setVisibility(0);
                // The product is kept as the tag of the same view the home page's click and
                // long-click listeners are set on.
                view.setTag(product);
          } else {
            view.setVisibility(View.INVISIBLE);
          }
      }
    return v;
  }

  public final void updateCount()
  {
    // Each full block of 14 needs all six layouts. For example, 30 products give 30 / 14 = 2
    // blocks, so 2 × 6 = 12 rows before the 2 leftovers are added.
    this.count = (this.products.size() / 14 * this.layoutIds.length);
    
	int tmpCount=this.products.size() % 14;
	
    // layouts needed for the products left over after the full blocks of 14
    if(tmpCount!=0){
    	// A remainder needs the first rows whose running capacity (2, 4, 7, 9, 11, 14) reaches it.
    	// For example, 2 leftovers need 1 row (13 in total for 30 products), 5 need 3 rows and 8
    	// need 4 rows.
    	switch(tmpCount)
        {
        case 1:
        	 this.count += 1;
        	 break;
        case 2:
        	 this.count += 1;
        	 break;
        case 3:
        	 this.count += 2;
        	 break;
        case 4:
        	 this.count += 2;
        	 break;
        case 5:
        	 this.count += 3;
        	 break;
        case 6:
        	 this.count += 3;
        	 break;
        case 7:
        	 this.count += 3;
        	 break;
        case 8:
       	 this.count += 4;
       	 break;
        case 9:
       	 this.count += 4;
       	 break;
         case 10:
       	 this.count += 5;
       	 break;
         case 11:
       	 this.count += 5;
       	 break;
         case 12:
       	 this.count += 6;
       	 break;
         case 13:
       	 this.count += 6;
       	 break;
         default:
       	 break;
        }
    }  
    // Only this method notifies. After updateProduct, updateProducts or clearProducts, call updateCount
    // to refresh count and the grid.
    notifyDataSetChanged();
  }

  public final void clearProducts()
  {
    this.products.clear();
  }
}
