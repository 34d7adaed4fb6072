package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Shows the empty view for a type without works, and the top bar so the other type can be chosen.
 */
public final class BrandHouseEmptyPoster implements Runnable {

    final BrandHouseWork work;

    public BrandHouseEmptyPoster(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void run() {
        BrandHouseWork.getWorkAdapter(work).refresh();
        work.topRadioGroup.setVisibility(View.VISIBLE);
    }
}
