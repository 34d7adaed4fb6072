/*
 * Forwards each click to the scanner's onSelectAll and ignores the clicked view, so the same
 * listener can serve any button.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class EBookScannerSelectAllClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        scanner.onSelectAll();
    }

    public EBookScannerSelectAllClickListener(EBookFileScanner scanner) {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
