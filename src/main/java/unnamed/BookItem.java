/*
 * Pairs a book's info with its cover bitmap, which starts as the library's default cover until
 * replaced.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.Data.BookInfo;
import com.mivozo.mm2u.acts.BookLib;

public final class BookItem {
	final BookLib lib;
	
    public BookInfo info;

    public Bitmap cover;

    public BookItem(BookLib lib1) {
        this.lib = lib1;
        cover = lib.getDefaultCover();
    }
}
