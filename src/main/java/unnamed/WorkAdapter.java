/*
 * Feeds SearchWork's product grid as rows of two products each. It keeps three product lists, and
 * the activity's sortType picks the one that counts and views use, so changing sortType and
 * calling refresh swaps the shown list without copying. getView binds consecutive products into a
 * row's work image views, starts a cover load through the activity's imageLoader, and tags each
 * view with its product.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.views.searchwork.WorkImageView;

import java.util.ArrayList;
import java.util.List;

public final class WorkAdapter extends BaseAdapter {
   public List<Product> allProducts;
   LayoutInflater inflater;
   final SearchWork searchWork;
   List<Product> typeThreeProducts;
   List<Product> typeTwoProducts;

   public WorkAdapter(SearchWork searchWork) {
      this.allProducts = new ArrayList<>();
      this.typeThreeProducts = new ArrayList<>();
      this.typeTwoProducts = new ArrayList<>();
      this.searchWork = searchWork;
      this.inflater = searchWork.getLayoutInflater();
   }

   /**
    * sortType 3 selects typeThreeProducts, 2 selects typeTwoProducts, and any other value selects
    * allProducts.
    */
   private List<Product> getCurrentList() {
      List<Product> list = this.allProducts;
      if(this.searchWork.sortType == 3) {
         list = this.typeThreeProducts;
      } else if(this.searchWork.sortType == 2) {
         list = this.typeTwoProducts;
      }

      return list;
   }

   /**
    * Null or empty input is ignored; otherwise products are appended, so repeated loads accumulate
    * until clearAll.
    */
   public final void appendProducts(List<Product> products) {
      if(products != null && products.size() > 0) {
         this.allProducts.addAll(products);
      }
   }

   public final void appendTypeThreeProducts(List<Product> products) {
      if(products != null && products.size() > 0) {
         this.typeThreeProducts.addAll(products);
      }
   }

   public final void appendTypeTwoProducts(List<Product> products) {
      if(products != null && products.size() > 0) {
         this.typeTwoProducts.addAll(products);
      }
   }

   public final void clearAll() {
      if(this.allProducts != null) {
         this.allProducts.clear();
      }

      if(this.typeThreeProducts != null) {
         this.typeThreeProducts.clear();
      }

      if(this.typeTwoProducts != null) {
         this.typeTwoProducts.clear();
      }

   }

   @Override
   public final int getCount() {
      // Rounds up to whole rows: 5 products give 2 + 1 = 3 rows, 4 give 2, and 0 give 0.
      int size = this.getCurrentList().size();
      int rows = size / 2;
      int extra;
      if(size % 2 == 0) {
         extra = 0;
      } else {
         extra = 1;
      }

      return rows + extra;
   }

   /**
    * getItem and getItemId return fixed values; each shown view carries its product in its tag.
    */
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
      PrintLog.d("SearchWorkActivity", "positionsss " + position);
      View view = convertView;
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.searchwork_list_item, (ViewGroup)null);
      }

      // Row p starts at product 2p; for example, with 5 products, row 2 starts at index 4, shows
      // that product in the first slot and hides the second.
      int productIndex = position * 2;
      // The array has three slots but only two are looked up, and the loop skips the null third
      // slot.
      WorkImageView[] imageViews = new WorkImageView[3];
      imageViews[0] = (WorkImageView)view.findViewById(R.id.ib_searchwork_list_item_work1);
      imageViews[1] = (WorkImageView)view.findViewById(R.id.ib_searchwork_list_item_work2);
      List<Product> products = this.getCurrentList();

      for(WorkImageView imageView : imageViews) {
         if(imageView != null) {
            imageView.setOnClickListener(this.searchWork.itemClickListener);
            imageView.setOnLongClickListener(this.searchWork.itemLongClickListener);
            // The index advances only past a shown product, so each slot takes the next product in
            // order.
            if(productIndex < products.size()) {
               Product product = products.get(productIndex);
               String imagePath = product.getImagePathReal();
               SearchWorkCoverImageCallback callback = new SearchWorkCoverImageCallback(this, imageView);
               // A bitmap returned at once is set immediately; the callback is built from this
               // adapter and the slot's view.
               Bitmap bitmap = this.searchWork.imageLoader.asyncLoadDraBitmap(imagePath, callback);
               if(bitmap != null) {
                  imageView.setCoverImage(bitmap);
               }

               // Only ctype 2 shows the center mark; setting the mark in both cases keeps a
               // recycled row from keeping a previous product's mark.
               if(product.getCtype() == 2) {
                  imageView.setCenterMark(true);
               } else {
                  imageView.setCenterMark(false);
               }

               imageView.setNameAndNum(product.getPname(), product.getLastUpdate());
               imageView.setVisibility(0);
               imageView.setTag(product);
               ++productIndex;
            } else {
               // INVISIBLE (4) rather than GONE keeps the empty slot's space in the row.
               imageView.setVisibility(4);
            }
         }
      }

      return view;
   }

   public final void refresh() {
      this.notifyDataSetChanged();
   }
}
