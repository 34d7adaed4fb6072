/*
 * Forwards a compound button's checked state to the loved view, so setDetailDirFlag receives the
 * new state each time the button changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.ListItemView.LovedChildView;

public final class DetailDirFlagListener implements CompoundButton.OnCheckedChangeListener {
    final LovedChildView view;

    public DetailDirFlagListener(LovedChildView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {

        view.setDetailDirFlag(isChecked);
    }

}
