/*
 * Turns the file scanner's controls back on: the top back and link buttons, the import,
 * select-all, cancel-all and delete buttons become clickable again, and the file list is enabled.
 * Then the checkbox kept as the clicked view's tag is handed to onHelpOk.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class EBookScannerHelpOkClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View clicked) {
        View view = scanner.findViewById(R.id.btn_top_back);
        view.setClickable(true);
        view = scanner.findViewById(R.id.btn_top_link);
        view.setClickable(true);
        scanner.fileListView.setEnabled(true);
        view = scanner.findViewById(R.id.btn_import);
        view.setClickable(true);
        view = scanner.findViewById(R.id.btn_select_all);
        view.setClickable(true);
        view = scanner.findViewById(R.id.btn_cancel_all);
        view.setClickable(true);
        view = scanner.findViewById(R.id.btn_delete);
        view.setClickable(true);
        // The clicked view's tag must hold a CheckBox; any other non-null tag throws
        // ClassCastException here.
        scanner.onHelpOk((CheckBox) clicked.getTag());
    }

    public EBookScannerHelpOkClickListener(EBookFileScanner scanner) {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
