/*
 * File filter that keeps every directory, and keeps a file only if its name is non-empty and ends
 * in the case-sensitive suffix .epub.
 */
package unnamed;

import android.text.TextUtils;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.io.File;
import java.io.FileFilter;

public final class EpubFileFilter implements FileFilter
{

    @Override
    public final boolean accept(File file)
    {
        // Directories skip the name checks and are always accepted, so a walk through the tree can
        // still descend into them.
        if(!file.isDirectory())
        {
            String s = file.getName();
            if(TextUtils.isEmpty(s))
                return false;
            if(!s.endsWith(".epub"))
                return false;
        }
        return true;
    }

    public EpubFileFilter(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
