/*
 * Orders file rows so that regular files come before directories when the scanner list is sorted.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.io.File;
import java.util.Comparator;

public final class FileItemComparator implements Comparator
{

    // directories sort after files; otherwise equal
    private int compare(FileItem first, FileItem second)
    {
        File file = first.file;
        File file1 = second.file;
        // Traced: a file against a directory gives -1, a directory against a file gives 1, and two
        // of the same kind, or any entry that is neither, gives 0, leaving their relative order to
        // the sort.
        int order = (file.isDirectory() && file1.isFile()) ? 1 : 0;
        int result;
        if(file.isFile() && file1.isDirectory())
            result = -1;
        else
            result = order;
        return result;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        return compare((FileItem)obj,(FileItem)obj1);
    }

    public FileItemComparator(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
