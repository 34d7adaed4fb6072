/*
 * Dialog button handler that stops the scanner's running search if there is one, clears the
 * scanner's reference to it, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class StopSearchDialogListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(scanner.searcher != null)
        {
            scanner.searcher.stop();
            scanner.searcher = null;
        }
        // The dialog is cancelled even when no search is active.
        dialog.cancel();
    }

    public StopSearchDialogListener(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
