/*
 * Sorts TOCReference items by title, ignoring case; any other object type throws
 * ClassCastException, and a null title throws NullPointerException.
 */
package unnamed;

import nl.siegmann.epublib.domain.TOCReference;

import java.util.Comparator;

public final class TocTitleComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        return String.CASE_INSENSITIVE_ORDER.compare(((TOCReference) object1).getTitle(), ((TOCReference) object2).getTitle());
    }
}
