package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.BrandHouseWork;

/**
 * Checked puts the directory in download mode, unchecked back in play mode.
 */
public final class BrandHouseDownloadToggleListener implements CompoundButton.OnCheckedChangeListener {

    final BrandHouseWork work;

    public BrandHouseDownloadToggleListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        work.setDetailDirFlag(isChecked);
    }
}
