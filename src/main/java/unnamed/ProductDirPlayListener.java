/*
 * Copies the product's name, image, id, loved flag, author and type onto the chapter at the
 * clicked position. It then writes the product and the chapter to the local database when they are
 * absent, and hands the chapter to the shared play helper with 0 as the last argument.
 */
package unnamed;

import com.mivozo.Adapter.ProductDirChapterAdapter;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.lovework.DetailDirBtnView;

/**
 * Stores the chosen chapter and its product locally, then starts playback.
 */
public final class ProductDirPlayListener
	implements DetailDirBtnView.OnClickListener {
	
	final ProductDirChapterAdapter adapter;
	
	public ProductDirPlayListener(ProductDirChapterAdapter adapter) {
		this.adapter = adapter;
	} 

	@Override
	public final void onPlay(int position) {
		com.mivozo.Log.PrintLog.d("ProductDirChapterAdapter", "onPlay");
		// With no product loaded, the click does nothing. The position is used directly as an
		// index into the product's content list.
		if (adapter.product != null) {
			ProductContent content = adapter.product.getProductContents().get(position);
			// Commas in the product name become spaces, so "a,b" becomes "a b". A name without
			// commas is copied as is.
			if (!adapter.product.getPname().contains(",")) {
				content.setPname(adapter.product.getPname());
			} else { 
		    	content.setPname(adapter.product.getPname().replace(",", " ")); 
			}
			// The literal imgSize placeholder in the image path is replaced by 204255 to form the
			// chapter's image URL.
			content.setImageUrl(adapter.product.getImagePath().replace("imgSize", "204255"));
			content.setPid(adapter.product.getPid());
			content.setIsloved(adapter.product.getProductInfo().getIsLoved());
			content.setAutorName(adapter.product.getProductInfo().getAuthor());
			content.setCtype(adapter.product.getCtype());
			// Existence checks, keyed by pid and type for the product and by content id and type
			// for the chapter, stop duplicate rows when the same chapter is played again.
			if (!ProductDirChapterAdapter.getDbManager(adapter).isExistComicOpus(adapter.product.getPid(), adapter.product.getCtype())) {
				ProductDirChapterAdapter.getDbManager(adapter).insertComicOpus(adapter.product);
			}
			if (!ProductDirChapterAdapter.getDbManager(adapter).isExistComicCont(content.getContentId(), content.getCtype())) {
				com.mivozo.Log.PrintLog.e("ProductDirChapterAdapter", "目录位置插入数据-----onlien=" + content.getViewUrl());
				ProductDirChapterAdapter.getDbManager(adapter).insertComicCont(content);
			}
			com.mivozo.Util.NormalUtil.play(ProductDirChapterAdapter.getContext(adapter), adapter.product.getCtype(), content, 0);
		} 
	}
}
