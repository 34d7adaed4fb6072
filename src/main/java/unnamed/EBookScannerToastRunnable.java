/*
 * Shows the given message as a long toast with the scanner as context. A toast needs a thread with
 * a Looper, so run this on such a thread, for example by posting it to a UI handler.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class EBookScannerToastRunnable implements Runnable {

    @Override
    public final void run() {
        Toast.makeText(scanner, message, Toast.LENGTH_LONG).show();
    }

    public EBookScannerToastRunnable(EBookFileScanner scanner, String message) {
        this.scanner = scanner;
        this.message = message;
    }

    private final String message;
    final EBookFileScanner scanner;
}
