/*
 * Handles the directory buttons on the SearchWork screen for the current product. down toggles an
 * index in DetailDirBtnView's static selection state and copies product fields into that index's
 * ProductContent. onPlay copies the same fields, records the product and the content in the
 * activity's database when they are absent, and then calls NormalUtil.play. Both methods read the
 * current product from the activity on each call, so they act on whatever product is current at
 * tap time.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.searchwork.DetailDirBtnView;
import com.mivozo.mm2u.views.searchwork.DetailDirBtnView.OnClickListener;

public final class DetailDirListener implements OnClickListener {
   final SearchWork searchWork;

   public DetailDirListener(SearchWork searchWork) {
      this.searchWork = searchWork;
   }

   @Override
   public final void down(int index, Drawable drawable) {
      Product product = this.searchWork.getCurProduct();
      // mDrawableDict doubles as selection state: the shared disabled drawable marks an
      // unselectable index, null marks unselected, and any other drawable marks selected, so a
      // second press on a selected index deselects it.
      if(DetailDirBtnView.mDrawableDict[index] == DetailDirBtnView.mDrawableBgDis) {
         PrintLog.d("SearchWorkActivity", "unenble~~~~~~~~");
      } else if(DetailDirBtnView.mDrawableDict[index] == null) {
         PrintLog.d("SearchWorkActivity", "add~~~~~~~~" + index);
         DetailDirBtnView.addSelectedIndex(index);
         DetailDirBtnView.mDrawableDict[index] = drawable;
      } else {
         PrintLog.d("SearchWorkActivity", "remove~~~~~~~~" + index);
         DetailDirBtnView.removeSelectedIndex(index);
         DetailDirBtnView.mDrawableDict[index] = null;
      }

      ProductContent content;
      if(product != null) {
         content = product.getProductContents().get(index);
         // The imgSize token in the image path is replaced by 204255, so /a/imgSize/b.jpg becomes
         // /a/204255/b.jpg.
         content.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
         content.setPid(product.getPid());
         // Commas in the product name become spaces, so A,B becomes A B; names without commas are
         // copied unchanged.
         if(product.getPname().contains(",")) {
            content.setPname(product.getPname().replace(",", " "));
         } else {
            content.setPname(product.getPname());
         }

         content.setAutorName(product.getProductInfo().getAuthor());
         content.setCtype(product.getCtype());
         content.setIsloved(product.getProductInfo().getIsLoved());
      } else {
         content = null;
      }

      if(content != null) {
         content.getIsFree();
      }
   }

   @Override
   public final void onPlay(int index) {
      PrintLog.d("SearchWorkActivity", "onPlay");
      Product product = this.searchWork.getCurProduct();
      ProductContent content;
      if(product != null) {
         content = product.getProductContents().get(index);
      } else {
         content = null;
      }

      PrintLog.d("SearchWorkActivity", "" + content);
      if(content != null) {
         content.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
         content.setPid(product.getPid());
         if(product.getPname().contains(",")) {
            content.setPname(product.getPname().replace(",", " "));
         } else {
            content.setPname(product.getPname());
         }

         content.setAutorName(product.getProductInfo().getAuthor());
         content.setCtype(product.getCtype());
         content.setIsloved(product.getProductInfo().getIsLoved());
      }

      // The product row is inserted before its content row, and only when no row exists for its
      // pid and ctype, so replays do not duplicate it.
      if(product != null && !SearchWork.getDbManager(this.searchWork).isExistComicOpus(product.getPid(), product.getCtype())) {
         SearchWork.getDbManager(this.searchWork).insertComicOpus(product);
      }

      if(content != null) {
         // An isFree value other than -1 resumes at the page stored for this content; a value of
         // -1 always starts at page 0.
         if(content.getIsFree() != -1.0F) {
            if(!SearchWork.getDbManager(this.searchWork).isExistComicCont(content.getContentId(), content.getCtype())) {
               PrintLog.e("SearchWorkActivity", "目录位置插入数据-----onlien=" + content.getViewUrl());
               SearchWork.getDbManager(this.searchWork).insertComicCont(content);
            }

            int lastReadPage = SearchWork.getDbManager(this.searchWork).getContLastReadPage(content.getCtype(), content.getContentId());
            NormalUtil.play(this.searchWork, product.getCtype(), content, lastReadPage);
         } else {
            if(!SearchWork.getDbManager(this.searchWork).isExistComicCont(content.getContentId(), content.getCtype())) {
               PrintLog.e("SearchWorkActivity", "目录位置插入数据-----onlien=" + content.getViewUrl());
               SearchWork.getDbManager(this.searchWork).insertComicCont(content);
            }

            NormalUtil.play(this.searchWork, product.getCtype(), content, 0);
         }
      }
   }
}
