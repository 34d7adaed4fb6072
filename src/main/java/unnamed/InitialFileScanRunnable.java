/*
 * Runs the scanner's scannerRun on the file it was built with, so a scan can be started on another
 * thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.io.File;

public final class InitialFileScanRunnable implements Runnable
{
    @Override
    public final void run()
    {
        scanner.scannerRun(file);
    }

    public InitialFileScanRunnable(EBookFileScanner scanner, File file)
    {
        this.scanner = scanner;
        this.file = file;
    }

    private final File file;
    final EBookFileScanner scanner;
}
