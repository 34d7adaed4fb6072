/*
 * Forwards a tap on a list row to the scanner's onFileItemSelect with the row position; the
 * parent, the view and the row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public ItemClickListener(EBookFileScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        scanner.onFileItemSelect(position);
    }

    final EBookFileScanner scanner;
}
