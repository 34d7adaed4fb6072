/*
 * Swaps in a new set of rows. It clears the scanner's selection and the current rows, then makes
 * the given list the adapter's items and redraws.
 */
package unnamed;

import com.mivozo.mm2u.acts.EBookFileScanner;

import java.util.List;

public final class ListUpdateTask implements Runnable {

    @Override
    public final void run() {
        scanner.selectedItems.clear();
        scanner.adapter.clearItems();
        // The given list object is kept by reference, so later changes to it show on the next
        // refresh.
        scanner.adapter.items = items;
        scanner.adapter.refresh();
    }

    public ListUpdateTask(EBookFileScanner scanner, List items) {
        this.scanner = scanner;
        this.items = items;
    }

    private final List items;
    final EBookFileScanner scanner;
}
