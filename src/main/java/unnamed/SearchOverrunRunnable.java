/*
 * Runs the wrapped task, then Search.overrun; overrun runs only if the task returns normally.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

public final class SearchOverrunRunnable implements Runnable
{
    final  Search search;

    private final Runnable task;
    public SearchOverrunRunnable(Search search,Runnable task)
    {
        this.search = search;
        this.task = task;
    }
    @Override
    public final void run()
    {
        this.task.run();
        this.search.overrun();
    }
}
