/*
 * One row of the scanner's file list, built from a File. It records the name, whether the entry is
 * a regular file, a readable size label, and the bitmaps the adapter draws, all taken from the
 * scanner at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.io.File;

public final class FileItem {

    public FileItem(EBookFileScanner scanner, File file) {
        this.scanner = scanner;
        type = 0;
        selected = false;
        this.file = file;
        name = file.getName();
        isFile = file.isFile();
        if (isFile) {
            long filelen = file.length();
            // Integer division truncates: 3,500,000 bytes gives 3, so the label is 3M; 50,000
            // bytes gives 0 here, then 48 below, giving 48KB; 500 bytes falls through to 500Byte.
            long m =  filelen/ 1024L / 1024L;
            if (m != 0L) {
                sizeText = (new StringBuilder(String.valueOf(m))).append("M").toString();
            } else {
                long k = filelen / 1024L;
                if (k != 0L)
                    sizeText = (new StringBuilder(String.valueOf(k))).append("KB").toString();
                else
                    sizeText = (new StringBuilder(String.valueOf(filelen))).append("Byte").toString();
            }
            icon = scanner.epubIcon;
            defaultIcon = scanner.uncheckedIcon;
            checkedIcon = scanner.checkedIcon;
        } else {
            // For a directory the label counts its entries, and a null from list(), as for an
            // unreadable directory, is shown as 0. Only files get the unchecked and checked icons,
            // so directories keep both null.
            String s[] = file.list();
            int count = 0;
            if (s != null)
                count = s.length;

            sizeText = (new StringBuilder(String.valueOf(count))).append("\u9879").toString();
            icon = scanner.folderIcon;
        }
    }

    final EBookFileScanner scanner;
    Bitmap defaultIcon = null;
    Bitmap checkedIcon = null;
    Bitmap icon = null;
    public File file = null;
    public boolean isFile = false;
    public String name = null;
    public boolean selected = false;
    String sizeText = null;
    public int type = 0; //0: file row, 1: first row shows the scanner's placeholder view
}
