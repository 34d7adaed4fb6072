/*
 * Click handler that ignores the clicked view and calls the scanner's onDelete every time it is
 * fired.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class DeleteClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        scanner.onDelete();
    }

    public DeleteClickListener(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
