package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Switches the detail panel between the info and the directory.
 */
public final class BrandHouseDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final BrandHouseWork work;

    public BrandHouseDetailCheckedListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        work.onWorkDetailCheckedChange(checkedId);
    }
}
