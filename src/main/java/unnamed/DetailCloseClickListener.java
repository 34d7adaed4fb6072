/*
 * Removes the detail view only when one is showing, then always reruns the search through
 * SearchWork.performSearch, even when no detail view was open.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class DetailCloseClickListener implements View.OnClickListener
{
    final SearchWork work;
    public DetailCloseClickListener(SearchWork work)
    {
        this.work = work;
    }
    @Override
    public final void onClick(View v)
    {
        if (this.work.currentView != null)
            this.work.removeDetailView();
        SearchWork.performSearch(this.work);
    }
}
