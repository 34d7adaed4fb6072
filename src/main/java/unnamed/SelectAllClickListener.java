/*
 * Forwards any tap on the attached view to the loved view's onSelectAll, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.ListItemView.LovedChildView;

public final class SelectAllClickListener implements View.OnClickListener {
    final LovedChildView view;

    public SelectAllClickListener(LovedChildView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onSelectAll();
    }

}
