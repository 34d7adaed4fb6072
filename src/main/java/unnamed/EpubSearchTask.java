/*
 * Starts a fresh e-book search under one directory. It empties the scanner's selection and list,
 * installs a new EpubFileSearcher, runs loadEpubList on the given file, and cancels the progress
 * dialog once that call returns.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner;
import com.mivozo.mm2u.acts.EBookFileScanner.EpubFileSearcher;

import java.io.File;

public final class EpubSearchTask implements Runnable
{
    @Override
    public final void run()
    {
        // Clearing first keeps rows and selections from an earlier search out of the new results.
        scanner.selectedItems.clear();
        scanner.adapter.clearItems();
        scanner.searcher = new EpubFileSearcher(scanner);
        scanner.searcher.loadEpubList(file);
        if(scanner.progressDialog != null)
            scanner.progressDialog.cancel();
    }

    public EpubSearchTask(EBookFileScanner scanner, File file)
    {
        this.scanner = scanner;
        this.file = file;
    }

    private final File file;
    final EBookFileScanner scanner;
}
