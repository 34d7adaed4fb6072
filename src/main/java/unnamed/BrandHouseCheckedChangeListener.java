package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Shared by the top bar and the list header, so onChangeChecked knows which group changed.
 */
public final class BrandHouseCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final BrandHouseWork work;

    public BrandHouseCheckedChangeListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        work.onChangeChecked(group, checkedId);
    }
}
