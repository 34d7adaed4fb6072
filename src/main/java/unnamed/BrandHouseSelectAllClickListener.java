/*
 * A click handler that passes every click on to the work's onSelectAll. It keeps no state beyond
 * the work it was built with and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Selects every chapter of the directory for download.
 */
public final class BrandHouseSelectAllClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseSelectAllClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        work.onSelectAll();
    }
}
