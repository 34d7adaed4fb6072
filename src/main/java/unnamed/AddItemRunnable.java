/*
 * Appends one file row to the scanner's list adapter and then has the adapter redraw, reaching the
 * scanner through the held searcher.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner.EpubFileSearcher;

public final class AddItemRunnable implements Runnable
{
    @Override
    public final void run()
    {
        EpubFileSearcher.getScanner(searcher).adapter.addItem(item);
        // The refresh comes after addItem so the redraw already includes the new row.
        EpubFileSearcher.getScanner(searcher).adapter.refresh();
    }

    public AddItemRunnable(EpubFileSearcher searcher, FileItem item)
    {
        this.searcher = searcher;
        this.item = item;
    }

    private final FileItem item;
    final EpubFileSearcher searcher;
}
