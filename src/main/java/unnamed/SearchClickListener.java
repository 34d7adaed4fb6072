/*
 * Starts a search by calling Search.onSearch on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Search;

public final class SearchClickListener implements View.OnClickListener
{
    final Search search;
    
    public SearchClickListener(Search search)
    {
        this.search = search;
    }
    @Override
    public final void onClick(View v)
    {
        this.search.onSearch();
    }
}
