/*
 * File filter that accepts any directory and any entry whose name ends in .epub; the suffix check
 * is case-sensitive, so book.EPUB is rejected.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner.EpubFileSearcher;

import java.io.File;
import java.io.FileFilter;

public final class DirOrEpubFileFilter implements FileFilter
{

    @Override
    public final boolean accept(File file)
    {
        return file.isDirectory() || file.getName().endsWith(".epub");
    }

    public DirOrEpubFileFilter(EpubFileSearcher searcher)
    {
        this.searcher = searcher;
    }

    final EpubFileSearcher searcher;
}
