/*
 * Calls onOpenMenu on the Search it was built with for every click. The clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Search;

/**
 * Opens the search menu.
 */
public final class SearchMenuClickListener implements View.OnClickListener
{
    final Search search;
    
    public SearchMenuClickListener(Search search)
    {
        this.search = search;
    }

    @Override
    public final void onClick(View v)
    {
        this.search.onOpenMenu();
    }
}
