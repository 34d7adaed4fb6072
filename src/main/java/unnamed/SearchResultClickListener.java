/*
 * Opens SearchWork for a tapped search result, reading the item from the view's tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.Search;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.io.Serializable;

public final class SearchResultClickListener implements View.OnClickListener
{
    final Search search;
    public SearchResultClickListener(Search search)
    {
        this.search = search;
    }
    @Override
    public final void onClick(View v)
    {
        Object item = v.getTag();
        if (item != null)
        {
            Serializable labobj = null;
            PrintLog.d("SearchActivity","" + item);
            // Only LabelInfo and Author tags are passed on; a null tag or any other type makes the
            // click do nothing.
            if(item instanceof LabelInfo)
                labobj = (LabelInfo)item;
            else if(item instanceof Author)
                labobj = (Author)item;
            if(labobj != null)
            {
                Intent intent = new Intent(this.search,SearchWork.class);
                // The item is put in as a Serializable extra under "key", and it is read back out
                // of the intent under that same key.
                intent.putExtra("key", labobj);
                this.search.startActivity(intent);
            }
        }
    }
}
