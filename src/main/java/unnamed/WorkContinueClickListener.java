/*
 * Forwards every tap on the attached view to the loved view's onWorkContinue; the tapped view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.mivozo.ListItemView.LovedChildView;

public final class WorkContinueClickListener implements View.OnClickListener {
    final LovedChildView view;

    public WorkContinueClickListener(LovedChildView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onWorkContinue();
    }

}
