/*
 * Picks one of the adapter's two lists by the screen's content type, appends the page to it, then
 * refreshes so the new rows appear.
 */
package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.Product;

import java.util.List;

/**
 * Appends a loaded page to the list of the current type.
 */
public final class BrandHouseWorksPoster implements Runnable {

    final BrandHouseWork work;
    private final List<Product> works;

    public BrandHouseWorksPoster(BrandHouseWork bhw, List<Product> works) {
        work = bhw;
        this.works = works;
    }

    @Override
    public final void run() {
        BrandHouseWorkAdapter adapter = BrandHouseWork.getWorkAdapter(work);
        // Only type 1 fills the primary list; any other value, such as 0 or 2, fills the secondary
        // one.
        if (work.contentType == 1)
            adapter.appendToPrimary(works);
        else
            adapter.appendToSecondary(works);
        adapter.refresh();
    }
}
