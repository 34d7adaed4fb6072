/*
 * Deletes a shelf book when its delete control fires. It removes the local database row by ID, and
 * only if at least one row was deleted does it drop the item from the adapter and refresh the
 * list.
 */
package unnamed;

import android.view.View;

import com.mivozo.Data.BookInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BookLib;
import com.mivozo.mm2u.views.booklib.BookImageView;

public final class BookDeleteListener implements BookImageView.OnDeleteListener {
	final BookLib lib;
	
	public BookDeleteListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onBookDelete(BookImageView v) {
		Object tag = v.getTag();
        // A view without a tag yields no book, and nothing happens.
        BookItem item = tag == null ? null : (BookItem)tag;
        BookInfo book = (item == null) ? null : item.info;
		
		if(null != book) {
            PrintLog.d("BookLib", "del~~ " + book);
            try {
                int id = book.getId();
                if(BookLib.getDBManager(lib).deleteLocalInfo(id)>0){// 删除成功
                	lib.adapter.items.remove(item);
                	lib.adapter.refresh();
                	// When the last book is gone, the empty view is set to GONE.
                	if(lib.adapter.items.size()==0){
                		BookLib.getEmptyView(lib).setVisibility(View.GONE);
                	}
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the delete shows the delete-error string as a toast.
                lib.showToast(lib.getString(R.string.bl_del_error));
            }
        }
	}
}
