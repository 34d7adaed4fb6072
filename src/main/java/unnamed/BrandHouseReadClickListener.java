package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Continues from the history, or reads the work from its start chapter.
 */
public final class BrandHouseReadClickListener implements View.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseReadClickListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onClick(View view) {
        work.onWorkContinue();
    }
}
