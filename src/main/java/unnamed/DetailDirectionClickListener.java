/*
 * Handles the catalogue buttons for the activity's current product. onPlay copies product-level
 * fields (image, id, name, author, type, loved flag) onto the chosen content. It then makes sure
 * both the product row and the content row exist through the activity's dbManager, and opens the
 * content with NormalUtil.play. down toggles the button's selection in DetailDirBtnView's static
 * drawable table and fills the same content fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.guesslove.DetailDirBtnView;

/**
 * 目录按钮点击处理器
 **/
public final class DetailDirectionClickListener implements
		DetailDirBtnView.OnClickListener {

	final GuessLoveGameActivity activity;

	public DetailDirectionClickListener(GuessLoveGameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPlay(int index) {
		PrintLog.d("GuessLoveGameActivity", "onPlay");
		Product product = activity.getCurProduct();
		ProductContent pc = null;
		if (product != null) {
			pc = product.getProductContents().get(index);
		}
		PrintLog.d("GuessLoveGameActivity", pc + "");
		if (pc != null) {
			// The "imgSize" placeholder in the product's image path is replaced by the fixed
			// string "204255" to build the content's image URL.
			pc.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
			pc.setPid(product.getPid());
			// Commas in the product name become spaces, so "A,B,C" becomes "A B C"; a name without
			// commas is copied unchanged.
			if (product.getPname().contains(",")) {
				pc.setPname(product.getPname().replace(",", " "));
			} else
				pc.setPname(product.getPname());

			pc.setAutorName(product.getProductInfo().getAuthor());
			pc.setCtype(product.getCtype());
			pc.setIsloved(product.getProductInfo().getIsLoved());
		}

		// The existence check on pid and ctype comes first, so replaying a product does not insert
		// its row a second time.
		if (product != null && !activity.dbManager.isExistComicOpus(product.getPid(),
				product.getCtype())) {// 往数据库的comicopus表中插入数据
			activity.dbManager.insertComicOpus(product);
		}

		if (pc != null) {
			// Any isFree value other than -1.0 resumes from the last-read page that dbManager
			// stores for this content; -1.0 starts at page 0. Both branches first insert the
			// content row if it is missing. pc is only non-null when product is, so
			// product.getCtype() is reached with a product present.
			if (pc.getIsFree() != -1.0) {
				if (!activity.dbManager.isExistComicCont(pc.getContentId(),
						pc.getCtype())) {
					PrintLog.e("GuessLoveGameActivity", "目录位置插入数据-----onlien=" + pc.getViewUrl());
					activity.dbManager.insertComicCont(pc);
				}
				int lastPage = activity.dbManager.getContLastReadPage(
						pc.getCtype(), pc.getContentId());
				NormalUtil.play(activity, product.getCtype(), pc, lastPage);
			} else {
				if (!activity.dbManager.isExistComicCont(pc.getContentId(),
						pc.getCtype())) {
					PrintLog.e("GuessLoveGameActivity", "目录位置插入数据-----onlien=" + pc.getViewUrl());
					activity.dbManager.insertComicCont(pc);
				}
				NormalUtil.play(activity, product.getCtype(), pc, 0);
			}
		}
	}

	@Override
	public void down(int index, Drawable drawable) {
		ProductContent pc = null;

		Product product = activity.getCurProduct();
		// Each mDrawableDict entry marks a button's state. The disabled drawable means the button
		// cannot be toggled, null means unselected, and any other drawable means selected. A click
		// on a selected entry clears it and drops its index.
		if (DetailDirBtnView.mDrawableDict[index] == DetailDirBtnView.mDrawableBgDis) {
			PrintLog.d("GuessLoveGameActivity", "unenble~~~~~~~~");
		} else if (DetailDirBtnView.mDrawableDict[index] == null) {
			PrintLog.d("GuessLoveGameActivity", "add~~~~~~~~" + index);
			DetailDirBtnView.addSelectedIndex(index);
			DetailDirBtnView.mDrawableDict[index] = drawable;
		} else {
			// 再次点击则移除
			PrintLog.d("GuessLoveGameActivity", "remove~~~~~~~~" + index);
			DetailDirBtnView.removeSelectedIndex(index);
			DetailDirBtnView.mDrawableDict[index] = null;
		}
		// The content at this index gets the same image URL, id, name, author, type and loved
		// fields as in onPlay.
		if (product != null) {
			pc = product.getProductContents().get(index);

			pc.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
			pc.setPid(product.getPid());
			if (product.getPname().contains(",")) {
				pc.setPname(product.getPname().replace(",", " "));
			} else
				pc.setPname(product.getPname());

			pc.setAutorName(product.getProductInfo().getAuthor());
			pc.setCtype(product.getCtype());
			pc.setIsloved(product.getProductInfo().getIsLoved());
		}
		if (pc != null) {
			pc.getIsFree();
		}

	}
}
