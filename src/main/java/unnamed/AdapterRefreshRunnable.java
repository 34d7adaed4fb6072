/*
 * Runnable that, when run, reaches the scanner through the held searcher and asks the scanner's
 * list adapter to redraw its rows.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner.EpubFileSearcher;

public final class AdapterRefreshRunnable implements Runnable
{
    @Override
    public final void run()
    {
        EpubFileSearcher.getScanner(searcher).adapter.refresh();
    }

    public AdapterRefreshRunnable(EpubFileSearcher searcher)
    {
        this.searcher = searcher;
    }

    final EpubFileSearcher searcher;
}
