/*
 * Delegates to Search.workerRun, so the thread that executes this runnable is the one doing that
 * work.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

public final class SearchWorkerRunnable implements Runnable
{
    final Search search;

    public SearchWorkerRunnable(Search search)
    {
        this.search = search;
    }
    @Override
    public final void run()
    {
        this.search.workerRun();
    }
}
