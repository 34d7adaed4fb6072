/*
 * List adapter for the local book shelf, where each list row holds three book slots filled in
 * order from one flat item list. Items arrive through addItem and refresh and are removed by the
 * delete listener. getView wires each slot to the library's click and delete listeners. Binding
 * the last row calls BookLib.loadBooks, so reaching the end of the list asks for more books.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.mivozo.Data.BookInfo;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BookLib;
import com.mivozo.mm2u.views.booklib.BookImageView;

import java.util.ArrayList;
import java.util.List;

public final class BookAdapter extends BaseAdapter {
	final BookLib lib;
    /**
     * Flat list in display order: row r shows items 3r to 3r+2.
     */
    public List<BookItem> items = new ArrayList<BookItem>();
    
    LayoutInflater inflater;
    
    public BookAdapter(BookLib lib1, BookLib activity) {
    	this.lib = lib1;
    	this.inflater = activity.getLayoutInflater();
    }

    @Override
    public final int getCount() {
        // Rows needed at three books per row, rounded up: 7 items give 2 + 1 = 3 rows, 6 give 2,
        // and 0 give 0.
        return items.size()/3 + (items.size()%3==0 ? 0 : 1);
    }

    @Override
    public final Object getItem(int position) {
        // Indexes the flat item list, not rows; getView passes item indexes here.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final void addItem(BookItem item) {
        items.add(item);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(null == convertView) {
            view = this.inflater.inflate(R.layout.bl_item_view, null); 
        } else {
            view = convertView;
        }
        
        // The three slots are looked up on every call, including when convertView is reused.
        BookImageView[] imgViews = new BookImageView[3];
        imgViews[0] = (BookImageView)view.findViewById(R.id.img1);
        imgViews[1] = (BookImageView)view.findViewById(R.id.img2);
        imgViews[2] = (BookImageView)view.findViewById(R.id.img3);
        
        // each row shows three books
        int fieldIndex = position*3;
        for(BookImageView li : imgViews) {
            BookItem item = null;
            // Slots past the end of the list get no item: with 7 items, row 2 shows one book and
            // hides two slots.
            if(fieldIndex < items.size()) {
                item = (BookItem)this.getItem(fieldIndex++);
            }
            BookInfo book = item == null ? null : item.info;
            // The slot parent's second child is used as the progress bar and set to the book's
            // position.
            if(null != book && null != li) {
                ((ProgressBar)((ViewGroup)li.getParent()).getChildAt(1)).setProgress(book.getPos());
                li.setName(book.getFileName());
                li.setMark(true);
                // The tag carries the BookItem so the click and delete listeners can find the
                // book.
                li.setTag(item);
                li.setOnDelListener(lib.deleteListener);
                li.setOnClickListener(lib.itemClickListener);
                li.setCoverImage(item.cover);
                ((View)li.getParent()).setVisibility(View.VISIBLE);
            } else if (null != li){
                ((View)li.getParent()).setVisibility(View.INVISIBLE);
            }
        }
        
        // Runs every time the last row is bound, not only the first time.
        if(position == this.getCount()-1) {
            BookLib.loadBooks(lib);
        }
        
        return view;
    }
}
