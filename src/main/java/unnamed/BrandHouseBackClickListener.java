/*
 * Forwards every click on the view it is attached to into BrandHouseWork.onBack, so back handling
 * for the screen lives in one place.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseBackClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseBackClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        work.onBack();
    }
}
