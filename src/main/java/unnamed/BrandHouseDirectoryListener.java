/*
 * Responds to the chapter buttons in the detail directory. onPlay fills the tapped chapter's
 * ProductContent with fields copied from the current Product. It records the product and the
 * chapter in the local database when they are missing, then starts playback. down toggles a
 * chapter's selection in DetailDirBtnView's static drawable table and selected-index list. Both
 * methods read the product through work.getCurProduct and use the button position directly as the
 * index into its content list, so the position must lie within that list.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView;

public final class BrandHouseDirectoryListener implements DetailDirBtnView.OnClickListener {

    final BrandHouseWork work;

    public BrandHouseDirectoryListener(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onPlay(int i) {
        PrintLog.d("BrandHouseWork", "onPlay");
        Product product = work.getCurProduct();
        ProductContent productContent = null;
        if (product != null) {
            productContent = product.getProductContents().get(i);
            // The imgSize placeholder in the image path is replaced with the literal 204255 before
            // the path is stored on the content.
            productContent.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
            productContent.setPid(product.getPid());
            // Commas in the product name become spaces on the content, so "A,B" is stored as "A
            // B".
            if (product.getPname().contains(",")) {
                productContent.setPname(product.getPname().replace(",", " "));
            } else {
                productContent.setPname(product.getPname());
            }
            productContent.setAutorName(product.getProductInfo().getAuthor());
            productContent.setCtype(product.getCtype());
            productContent.setIsloved(product.getProductInfo().getIsLoved());
        }
        // The product row is inserted only when the database has no entry for its pid and ctype,
        // so playing a second chapter does not add it twice.
        if (product != null && !BrandHouseWork.getDbManager(work).isExistComicOpus(product.getPid(), product.getCtype())) {
            BrandHouseWork.getDbManager(work).insertComicOpus(product);
        }
        PrintLog.d("BrandHouseWork", "" + productContent);
        if (productContent != null) {
            // Any isFree value other than -1 resumes from the last page read for this content. A
            // value of -1 starts at page 0. In both branches the content row is inserted first if
            // its contentId and ctype are not in the database yet.
            if (productContent.getIsFree() != -1.0f) {
                if (!BrandHouseWork.getDbManager(work).isExistComicCont(productContent.getContentId(), productContent.getCtype())) {
                    PrintLog.e("BrandHouseWork", "目录位置插入数据-----onlien=" + productContent.getViewUrl());
                    BrandHouseWork.getDbManager(work).insertComicCont(productContent);
                }
                int contLastReadPage = BrandHouseWork.getDbManager(work).getContLastReadPage(productContent.getCtype(),
                        productContent.getContentId());
                // product cannot be null here, because productContent is only set when a product
                // was found.
                NormalUtil.play(work, product.getCtype(), productContent, contLastReadPage);
            } else {
                if (!BrandHouseWork.getDbManager(work).isExistComicCont(productContent.getContentId(), productContent.getCtype())) {
                    PrintLog.e("BrandHouseWork", "目录位置插入数据-----onlien=" + productContent.getViewUrl());
                    BrandHouseWork.getDbManager(work).insertComicCont(productContent);
                }
                NormalUtil.play(work, product.getCtype(), productContent, 0);
            }
        }
    }

    /**
     * Each press toggles a slot in the static drawable table. A slot holding the disabled
     * background is left unchanged. An empty slot stores the pressed drawable and adds the index
     * to the selected list. A filled slot is cleared and its index is removed.
     */
    @Override
    public final void down(int i, Drawable drawable) {
        Product product = null;
        ProductContent productContent = null;
        product = work.getCurProduct();
        if (DetailDirBtnView.mDrawableDict[i] == DetailDirBtnView.mDrawableBgDis) {
            PrintLog.d("BrandHouseWork", "unenble~~~~~~~~");
        } else if (DetailDirBtnView.mDrawableDict[i] == null) {
            PrintLog.d("BrandHouseWork", "add~~~~~~~~" + i);
            DetailDirBtnView.addSelectedIndex(i);
            DetailDirBtnView.mDrawableDict[i] = drawable;
        } else {
            PrintLog.d("BrandHouseWork", "remove~~~~~~~~" + i);
            DetailDirBtnView.removeSelectedIndex(i);
            DetailDirBtnView.mDrawableDict[i] = null;
        }
        // The content is filled the same way as in onPlay, but nothing is written to the database
        // and nothing is played.
        if (product != null) {
            productContent = product.getProductContents().get(i);
            productContent.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
            productContent.setPid(product.getPid());
            if (product.getPname().contains(",")) {
                productContent.setPname(product.getPname().replace(",", " "));
            } else {
                productContent.setPname(product.getPname());
            }
            productContent.setAutorName(product.getProductInfo().getAuthor());
            productContent.setCtype(product.getCtype());
            productContent.setIsloved(product.getProductInfo().getIsLoved());
        }
        if (productContent != null) {
            productContent.getIsFree();
        }
    }
}
