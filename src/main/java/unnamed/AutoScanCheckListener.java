/*
 * Forwards a checkbox's new checked state to the scanner's onAutoScan, so ticking or unticking the
 * box switches auto-scan; the button itself is ignored.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class AutoScanCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        scanner.onAutoScan(isChecked);
    }

    public AutoScanCheckListener(EBookFileScanner scanner)
    {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
