/*
 * Named thread that runs the given task and then calls the scanner's overRun on the same thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class ScannerThread extends Thread
{
    @Override
    public final void run()
    {
        // If the task throws, overRun is skipped because the exception leaves run early.
        target.run();
        scanner.overRun();
    }

    public ScannerThread(EBookFileScanner scanner, String name, Runnable target)
    {
        super(name);
        this.scanner = scanner;
        this.target = target;
    }

    private final Runnable target;
    final EBookFileScanner scanner;
}
