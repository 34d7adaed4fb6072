/*
 * Forwards every click on any view it is registered on to the searchwork DetailDirBtnView's
 * no-argument onClick, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.views.searchwork.DetailDirBtnView;

public final class SearchWorkDetailDirClickListener implements
        View.OnClickListener {
    final DetailDirBtnView detailDirView;

    public SearchWorkDetailDirClickListener(
            DetailDirBtnView detailDirView) {
        this.detailDirView = detailDirView;
    }

    @Override
    public final void onClick(View paramView) {
        this.detailDirView.onClick();
    }
}
