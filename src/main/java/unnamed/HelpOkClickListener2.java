package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.mivozo.mm2u.acts.EBookFileScanner;

public final class HelpOkClickListener2 implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View clicked) {
        // Each of these views must exist in the scanner's layout; a null from findViewById throws
        // here.
        View view = scanner.findViewById(0x7f050020);
        view.setClickable(true);
        view = scanner.findViewById(0x7f050021);
        view.setClickable(true);
        scanner.fileListView.setEnabled(true);
        view = scanner.findViewById(0x7f050023);
        view.setClickable(true);
        view = scanner.findViewById(0x7f050024);
        view.setClickable(true);
        view = scanner.findViewById(0x7f050025);
        view.setClickable(true);
        view = scanner.findViewById(0x7f050026);
        view.setClickable(true);
        // The clicked view's tag must hold a CheckBox, or this cast throws ClassCastException.
        scanner.onHelpOk((CheckBox) clicked.getTag());
    }

    public HelpOkClickListener2(EBookFileScanner scanner) {
        this.scanner = scanner;
    }

    final EBookFileScanner scanner;
}
