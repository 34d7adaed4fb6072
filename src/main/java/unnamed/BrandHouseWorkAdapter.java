/*
 * Shows BrandHouseWork's products as list rows of three cover tiles. Products are held in two
 * lists that callers append to and clear, and work.contentType chooses which list the adapter
 * reads. After changing the lists, refresh makes the list redraw. Each tile asks work.imageLoader
 * for its cover. A bitmap returned at once is drawn immediately; otherwise the cover arrives later
 * through a WorkImageCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.views.brandhousework.WorkImageView;

import java.util.ArrayList;
import java.util.List;

public final class BrandHouseWorkAdapter extends BaseAdapter {

    final BrandHouseWork work;
    List<Product> primaryProducts = new ArrayList<Product>();
    List<Product> secondaryProducts = new ArrayList<Product>();
    LayoutInflater inflater;

    public BrandHouseWorkAdapter(BrandHouseWork bhw) {
        work = bhw;
        inflater = work.getLayoutInflater();
    }

    public final void clearLists() {
        if (primaryProducts != null)
            primaryProducts.clear();
        if (secondaryProducts != null)
            secondaryProducts.clear();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Null or empty lists are ignored, so appending nothing leaves the contents unchanged.
     */
    public final void appendToPrimary(List<Product> list) {
        if (list != null && list.size() > 0)
            primaryProducts.addAll(list);
    }

    public final void appendToSecondary(List<Product> list) {
        if (list != null && list.size() > 0)
            secondaryProducts.addAll(list);
    }

    @Override
    public final int getCount() {
        int size = currentList().size();
        // The row count is the product count divided by three, rounded up: 7 products make 2 full
        // rows and one partial row, so 3 rows.
        int x = size / 3;
        int y = size % 3 == 0 ? 0 : 1;
        return x + y;
    }

    public final List<Product> currentList() {
        // contentType 1 selects primaryProducts, and any other value selects secondaryProducts.
        if (work.contentType == 1) {
            return primaryProducts;
        }
        return secondaryProducts;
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
    public final View getView(int i, View convertView, ViewGroup parent) {
        PrintLog.d("BrandHouseWork", "positionsss " + i);
        // The list may pass back an old row layout, so each tile's listeners are set again and the
        // tile is either refilled or hidden.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.bhw_list_item, null);
        // Row i starts at product i * 3, so row 2 shows products 6, 7 and 8. index advances once
        // per filled tile.
        int index = i * 3;
        WorkImageView[] imageViews = new WorkImageView[] {
                (WorkImageView) convertView.findViewById(R.id.bhwListItem1),
                (WorkImageView) convertView.findViewById(R.id.bhwListItem2),
                (WorkImageView) convertView.findViewById(R.id.bhwListItem3) };
        for (WorkImageView imageView : imageViews) {
            if (imageView != null) {
                imageView.setOnClickListener(work.workClickListener);
                imageView.setOnLongClickListener(work.workLongClickListener);
                List<Product> list = currentList();
                if (index < list.size()) {
                    Product product = list.get(index++);
                    Bitmap b = work.imageLoader.asyncLoadDraBitmap(product.getImagePathReal(),
                            new WorkImageCallback(this, imageView));
                    if (b != null)
                        imageView.setCoverImage(b);
                    imageView.setNameAndNum(product.getPname(), product.getLastUpdate());
                    imageView.setVisibility(View.VISIBLE);
                    // The product is kept as the tile's tag, so each filled tile carries the
                    // product it shows.
                    imageView.setTag(product);
                } else {
                    // Tiles past the end of the list are hidden but keep their space in the row.
                    // For example, a last row holding one product hides its second and third
                    // tiles.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

}
