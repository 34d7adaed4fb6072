/*
 * Carries a label list to Search.updateLabels when run, so the thread that runs it is the one that
 * applies the list.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

import java.util.List;

public final class LabelsUpdater implements Runnable
{
    final Search search;

    private final List labels;
    public LabelsUpdater(Search search,List labels)
    {
        this.search = search;
        this.labels = labels;
    }
    @Override
    public final void run()
    {
        this.search.updateLabels(this.labels);
    }
}
