/*
 * Forwards a click on any view it is attached to to the detail button view's no-argument onClick,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView;

public final class BrandDetailClickListener implements View.OnClickListener {
   final DetailDirBtnView detailView;

   public BrandDetailClickListener(DetailDirBtnView detailView) {
      this.detailView = detailView;
   }

   @Override
   public final void onClick(View view) {
      this.detailView.onClick();
   }
}
