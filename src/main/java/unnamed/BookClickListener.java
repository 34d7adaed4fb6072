/*
 * Plays a shelf book when its cover is tapped. It takes the BookItem from the view tag, checks
 * that the book's source file exists on disk, and then either starts playback or shows a toast
 * naming the missing path.
 */
package unnamed;

import android.view.View;

import com.mivozo.Data.BookInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.acts.BookLib;

import java.io.File;

public final class BookClickListener implements View.OnClickListener {
	final BookLib lib;
	
	public BookClickListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
        BookInfo book = null;
        if(null != tag) {
            BookItem item = (BookItem)tag;
            book = item.info;
        }
		
		if(null != book) {
            PrintLog.d("BookLib", book+"");  
            // The string passed to play is derived by StringUtil from the book's toString.
            String ctype = StringUtil.getString(book.toString());
            String path = book.getSrcUrl();
            File file = new File(path);
            
            if(file.exists()){
            	// Playback starts at position 0.
            	NormalUtil.play(lib, ctype, 0);
            }else{
            	lib.showToast("本地资源路径"+path+"不存在，无法进行播放，请查看!");
            }
        }
	}
}
