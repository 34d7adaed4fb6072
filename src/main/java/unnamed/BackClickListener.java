/*
 * Click handler that ignores the clicked view and calls the scanner's onBack each time it fires.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class BackClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        scanner.onBack();
    }

    public BackClickListener(EBookFileScanner scanner) {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
