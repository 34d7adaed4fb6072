/*
 * Forwards every click on any view it is registered on to the homepage DetailDirBtnView's
 * no-argument onClick, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

public final class HomepageDetailDirClickListener implements
        View.OnClickListener {
    final DetailDirBtnView detailDirView;

    public HomepageDetailDirClickListener(
            DetailDirBtnView detailDirView) {
        this.detailDirView = detailDirView;
    }

    @Override
    public final void onClick(View paramView) {
        this.detailDirView.onClick();
    }
}
