/*
 * Click handler that ignores which view was clicked and calls the scanner's onCancelAll every time
 * it fires.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class CancelAllClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        scanner.onCancelAll();
    }

    public CancelAllClickListener(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
