/*
 * Click handler that ignores the clicked view and calls the scanner's onImport every time it
 * fires.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class ImportClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        scanner.onImport();
    }

    public ImportClickListener(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
